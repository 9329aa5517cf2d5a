package com.zenvalin.magazine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.fragments.WebViewFragment;
import com.zenvalin.magazine.fragments.WebViewFragmentPagerAdapter;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Book;
import com.zenvalin.magazine.models.BookStatus;
import com.zenvalin.magazine.models.ContentItem;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.helper.FileHelper;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.webview.ZenvalinWebView;
import com.zenvalin.webview.IssueHostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueActivity extends IssueHostActivity {
	private static final String TAG = "IssueActivity";

    // Resource bindings
    @BindView(R.id.pager) ViewPager mViewPager;
    @BindView(R.id.webview_index) ZenvalinWebView mWebviewIndex;
    @BindString(R.string.ISSUE_OPENING_FAILED_MESSAGE) String sOpeningFailed;

    private int currentPage = 0;
	private int previousPage = 0; // to bookkeep where in the book the reader is
	private int startAtPage;
	private Book jsonBook;
	private String bookName, issueName;
	private Issue issue;
	private BookStatus bookStatus;
	private ActionBar actionBar;
	private ShareActionProvider mShareActionProvider;
	private boolean enableTutorial = false;
	public static final String MODAL_URL = "com.zenvalin.magazine.MODAL_URL";
	public static final String ORIENTATION = "com.zenvalin.magazine.ORIENTATION";

	private WebViewFragmentPagerAdapter webViewFragmentPagerAdapter;

	// Gesture Detection
    private boolean doubleTap = false;
    private GestureDetectorCompat gestureDetector;

    /**
     * Handle detection of a double-tap gesture
     */
	class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			doubleTap = true;
            mWebviewIndex.setSupportZoom ( false );
			// isShown is read after setVisibility, so the action bar follows the new index state.
			mWebviewIndex.setVisibility(mWebviewIndex.isShown() ? View.GONE : View.VISIBLE);

			if (mWebviewIndex.isShown()) {
				showActionBar();
			} else {
				hideActionBar();
			}
			return true;
		}

	}

    public static IssueActivity instance;

    /** for object for title of current page(section) */
    private JSONObject getPageProperties(int page) {

        // get contents for the loaded page from the html files
        String directoryName = ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(jsonBook.getMagazineName()).getPath();
        // The page index selects a contents entry, resolved relative to the magazine's directory.
        String htmlPath = directoryName + File.separator + jsonBook.getContents().get(page);
        File htmlFile = new File(htmlPath);
        String html = FileHelper.getContentsFromFile(htmlFile);

        // look for the title on the page
        String title = null;
        // Greedy with DOTALL, so the match spans from the first <title> to the last </title>,
        // across line breaks.
        String titleRegex = "<title>(.*)</title>";
        Pattern p = Pattern.compile(titleRegex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        if (html != null) {
            Matcher m = p.matcher(html);
            if (m.find()) {
                title = m.group();
                title = title.replaceAll("(?i)<title>", "");
                title = title.replaceAll("(?i)</title>", "");
            }
        }

        String pageId = "0";
        // Matches only this exact attribute order and quoting. Otherwise pageId stays "0", as it
        // also does when the file could not be read.
        String pageIdRegex = "<meta content='([0-9]+)' name='pageid'>";
        p = Pattern.compile(pageIdRegex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        if (html != null) {
            Matcher m = p.matcher(html);
            if (m.find()) {
                // Stripping non-digits from the whole match leaves only the captured id, since the
                // rest of the pattern holds no digits: "<meta content='42' name='pageid'>" gives
                // "42".
                pageId = m.group().replaceAll("\\D+", "");
            }
        }

        JSONObject properties = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a page without a title yields no
            // "pageTitle" entry.
            properties.put("pageTitle", title);
            properties.put("pageID", pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return properties;
    }

	/**
	 * check for existing screenshot files for certain orientation and page index
	 * @return boolean e.g. true if file exists, else false
	 */
	private boolean checkScreenshotsForPage (int pageIndex, String orientation) {

		boolean status = true;

		// get the name of the screenshot file
		String fileName = String.format ( "screenshot-%1$s-%2$d.jpg", orientation, pageIndex );
		// For example, orientation "portrait" and page 3 give "screenshot-portrait-3.jpg" inside
		// defaultScreenshotsPath.
		String filePath = defaultScreenshotsPath + File.separator + fileName;
		// Side effect: the file is stored in screenshotFile, which takeScreenshot writes to, so
		// this must run before any capture of the same page.
		screenshotFile = new File ( filePath );

		if (!screenshotFile.getParentFile ().exists () || !screenshotFile.getParentFile ().isDirectory ()) {
			screenshotFile.getParentFile ().mkdirs ();
		}

		// check screenshot file for existence / could be does not exists, corrupt file, file is directory etc.
		if (!screenshotFile.exists () || !screenshotFile.isFile ()) status = false;

		return status;
	}

    // screenshot or thumbnail file usage
	private final String PATH_SCREENSHOT = "screenshots";
	private String defaultScreenshotsPath;
	private File screenshotFile;

    /**
	 * Will return the supported magazine orientation, not the device orientation
	 */
	private String getOrientation () {

		// The book's orientation wins only when it is exactly "portrait" or "landscape". Any other
		// value follows the device's current configuration, and an undefined one falls back to
		// portrait.
		String orientation;
		
		// Get supported orientation
		
		if (jsonBook.getOrientation().equals("portrait") || jsonBook.getOrientation().equals("landscape")){
			
			orientation = jsonBook.getOrientation();
			
		}else{
			
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				orientation = "landscape";
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				orientation = "portrait";
				break;
			default:
				orientation = "portrait";
				break;
			}
			
		}
		
		return orientation;
	}

    private Intent getShareIntent() {

        // Get screenshot path
        int currentPage = mViewPager.getCurrentItem();
        String orientation = getOrientation(); // will always return the magazine orientation
        // The capture below runs only when no file exists yet, so an earlier screenshot of the
        // same page and orientation is reused as is.
        String screenshotName = String.format("screenshot-%1$s-%2$d.jpg", orientation, currentPage);
        String screenshotPath = defaultScreenshotsPath + File.separator + screenshotName;

        // On-the-fly page screen-shot capture for "Share" viewing
        if (!checkScreenshotsForPage(currentPage, orientation)) {
            WebViewFragment webViewFragment = webViewFragmentPagerAdapter.getFragment(currentPage);
            if (webViewFragment != null) {
                ZenvalinWebView v = webViewFragment.getWebView();
                if (v != null) {
                    takeScreenshot(v);
                }
            }
        }

        // Create content item with message and screenshot attached
        String appName = ApplicationManager.getInstance().getSettings().appName;
        String bookUrl = jsonBook.getUrl().replaceFirst("^book", "http");
        String message = String.format(ApplicationManager.getInstance().getString(R.string.SOCIAL_SHARE_BUTTON_MESSAGE), jsonBook.getTitle(), appName, bookUrl);
        ContentItem item = new ContentItem(ContentItem.TYPE_IMAGE, message, screenshotPath);
        return item.getShareIntent(IssueActivity.this);
    }

	private void hideActionBar () {
		if (actionBar != null) {
			actionBar.hide ();
		}
	}

	private void openShareIntent () {
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(getShareIntent());
        }
	}

    /**
     * Set the requested Activity orientation
     * via the Activity setRequestedOrientation method
     */
    private void setOrientation(String orientation) {
        // Matching ignores case, and any other value lets the sensor decide. A null orientation
        // throws here, which onCreate catches and reports with the opening-failed toast.
        switch (orientation.toUpperCase()) {
            case "PORTRAIT":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "LANDSCAPE":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

	@SuppressLint("SetJavaScriptEnabled")
	private void setPagerView(final Book opfJsonBook) {

		String dirName = AppConfiguration.getPrivateMagazineAssetFilePath(bookName);
        Log.d (getClass().toString(), "THE PATH FOR LOADING THE PAGES WILL BE: " + dirName);

		webViewFragmentPagerAdapter = new WebViewFragmentPagerAdapter(getSupportFragmentManager(), opfJsonBook, dirName, this);
		mViewPager.setAdapter(webViewFragmentPagerAdapter);
		mViewPager.requestTransparentRegion(mViewPager);
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);

		bookStatus.load();
		int storedPage = bookStatus.page;
		startAtPage = opfJsonBook.getStartAtPage();
		currentPage = 0;

		// A stored page of 0 counts as no saved position and falls through to the startAtPage
		// rule.
		if (storedPage != 0 && storedPage <= opfJsonBook.getContents().size()) {
			currentPage = storedPage;
		}
		// Find startPage based on numbering
		else if (startAtPage < 0){
			// A negative startAtPage counts back from the end: with 20 pages, -1 opens index 19. A
			// positive startAtPage is not applied, and the pager starts at 0.
			currentPage = mViewPager.getAdapter().getCount() + startAtPage;
		}

		mViewPager.setCurrentItem(currentPage);
		
		// Aligned with the start page so the first page change reports the page actually shown
		// first.
		previousPage = currentPage;
		
		mWebviewIndex.setIssueActivity(this);

		String indexUrl = AppConfiguration.getPrivateMagazineAssetPath(bookName) + "index.html";

		File file = new File (indexUrl);

		// Check if the index.html file exists, if not hide the webview
		if (!file.exists ()) {
			mWebviewIndex.setVisibility(View.GONE);
		} else {
			indexUrl = "file://" + indexUrl;
			mWebviewIndex.loadUrl(indexUrl);
			mWebviewIndex.setBackgroundColor(0x00FFFFFF); // fully transparent white
		}


		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				mWebviewIndex.scrollToPage(page);

				// Saved on every selection so reopening the issue resumes at this page.
				bookStatus.page = page;
				bookStatus.save();

                // check if analytics is initialised
                if (ApplicationManager.getInstance().getMlAnalyticsManager() != null) {
					// check if page changed
                    if (previousPage != page) {

                        // check if there is an issue title available
                        if (issue.getTitle() != null) {
                            // set analytics
                            JSONObject pageProperties = getPageProperties(previousPage);
                            // Properties come from previousPage because the event records the page
                            // being left. previousPage advances only inside this branch, so
                            // without analytics or an issue title it keeps its old value.
                            JSONObject mixPanelProperties = new JSONObject();
                            try {
                                mixPanelProperties.put("Issue", issue.getTitle());
                                // When the page being left has no title, the event goes out
                                // without "Title".
                                mixPanelProperties.put("Title", pageProperties.opt("pageTitle"));
                                mixPanelProperties.put("Page ID", pageProperties.getString("pageID"));
                                mixPanelProperties.put("Issue ID", issue.getID());
                                mixPanelProperties.put("App ID", AppConfiguration.appID());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The timeEvent call below restarts the timer, so the next "Read Page"
                            // event measures time on the newly selected page.
                            ApplicationManager.getInstance().getMlAnalyticsManager().trackEventWithProperties("Read Page", mixPanelProperties);

                            // reset time
                            ApplicationManager.getInstance().getMlAnalyticsManager().timeEvent("Read Page");

                            // set new value
                            previousPage = page;
                        }
					}
				}
            }
        });
	}

	private void setupActionBar () {

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);

            // Set the custom color
            actionBar.setBackgroundDrawable(new ColorDrawable(ApplicationManager.getInstance().getBundle().getAppNavBackgroundColor()));
            ToolbarHelper.colorizeActionbar(actionBar, ApplicationManager.getInstance().getBundle().getAppNavButtonColor(), this);
        }
	}
	
	/**
	 * Sets the path of the screenshot directory in the cache folder
     */
	private void setupScreenShotDirectory () {

		String cacheDirectory = AppConfiguration.getCacheDirectory ();
		// Screenshots are kept per magazine, under the cache directory's "screenshots" folder.
		defaultScreenshotsPath = cacheDirectory + File.separator + PATH_SCREENSHOT + File.separator + jsonBook.getMagazineName();
		
	}

	private void showActionBar () {
		if (actionBar != null) {
			actionBar.show ();
		}
	}

    private void takeScreenshot(WebView v) {

        Bitmap b;

        try {
            // createNewFile returns false for an existing file, so a screenshot is only written to
            // a freshly created file. The bitmap takes the view's current width and height.
            if (screenshotFile.createNewFile()) {
                b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.draw(c);

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(screenshotFile);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "failed create screenshot file");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swallows the touch event that completed a double-tap
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. If it reported a double-tap, this event is
        // consumed and the flag cleared, so the page web views never receive the tap that toggled
        // the index.
        gestureDetector.onTouchEvent(event);
        if (doubleTap) {
            doubleTap = false;
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * obtain the current mag. opf.json instance
     * @return Book instance
     */
    public Book getJsonBook () {return jsonBook;}

    /**
     * obtain the viewpager instance
     * @return viewpager instance
     */
    public ViewPager getViewPager() { return mViewPager; }

    @Override
    public int getPageIndexForFilename(String filename) {

        // Naive implementation assuming filename unique
        int result = getJsonBook ().getContents().indexOf(filename);

        // Check if we have an inconsistency with the page Book page contents and the 'href' webView location
        if (result == -1) {

            // Determine the 'directory' from the first content item
            String directory = getJsonBook().getContents().get(0).split("/")[0];
            // Requires at least one content item. For example, contents "pages/p1.html" and
            // filename "p2.html" are retried as "pages/p2.html"; -1 is returned if that is absent
            // too.
            String alternativeItem = directory + "/" + filename;
            result = getJsonBook().getContents().indexOf(alternativeItem);
        }

        return result;
    }

    /**
     * overridden from IssueHostActivity
     */
    @Override
    public void handleNetworkStatus() {

        // Super call to handleNetworkStatus
        super.handleNetworkStatus();

        // Only the current page's web view is updated, and nothing happens when that page has no
        // fragment or view.
        int currentIndex = mViewPager.getCurrentItem();
        WebViewFragment webViewFragment = webViewFragmentPagerAdapter.getFragment(currentIndex);
        if (webViewFragment != null) {
            final ZenvalinWebView webView = webViewFragment.getWebView();
            if (webView != null) {

                // Check the state of the body element className for offline hack
                if (ApplicationManager.hasInternetConnection) {

                    // Inspect JavaScript classname
                    webView.evaluateJavascript("javascript:document.body.className;", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript returns a JSON-encoded string, so the quotes are
                            // stripped: "\"offline\"" becomes "offline". Only a class name of
                            // exactly "offline" triggers the reload.
                            if (value.replace("\"", "").equals("offline")) {
                                webView.reload();
                            }
                        }
                    });

                } else {
                    // Marks the page offline so that, once the connection returns, the branch
                    // above reloads it.
                    webView.evaluateJavascript("javascript:document.body.className = 'offline';", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Nothing to do here
                        }
                    });
                }
            }
        }
    }

    /**
     * override IssueHostActivity implementation using the viewpager
     */
    @Override
    public void navigateToPageIndex (int pageIndex) {
        getViewPager().setCurrentItem(pageIndex);
    }

    /**
     * finish activity on back button pressed
     */
    @Override
    public void onBackPressed () {
        super.onBackPressed();
        finish ();
    }

    /**
     * Activity lifecycle
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate ( savedInstanceState );
        IssueActivity.instance = this;
		
		// Keep the screen on and hide the title
		getWindow ().addFlags ( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		// requestWindowFeature must be called before setContentView, otherwise Android throws.
		requestWindowFeature ( Window.FEATURE_NO_TITLE );
		
		getWindow ().setFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView ( R.layout.activity_issue );
        ButterKnife.bind(this);

        // Set tool bar icon color
        setupActionBar ();
        // The action bar starts hidden; a double-tap that shows the index also shows it.
        hideActionBar ();
		
		// Obtain book reference and details
		final Intent intent = getIntent();
		bookName = intent.getStringExtra( "com.zenvalin.magazine.BOOK_NAME" );
		issueName = intent.getStringExtra( "com.zenvalin.magazine.ISSUE_NAME" );

        // get issue
        issue = ApplicationManager.getInstance().getIssueCollection().getIssueByName(issueName);

        // Any failure while loading the book shows the toast and closes the activity; the steps
        // after the catch still run.
        try {
			
            // Determine if tutorial is shown for this Issue or not
            enableTutorial = intent.getBooleanExtra("com.zenvalin.magazine.ISSUE_ENABLE_TUTORIAL", false);

            // return to shelf after closing issue ?
            if (!intent.getBooleanExtra("com.zenvalin.magazine.ISSUE_RETURN_TO_SHELF", true)) {
                // Result 1 when the caller asked not to return to the shelf. The extra defaults to
                // returning, giving 0.
                setResult(ShelfActivity.STANDALONE_MAGAZINE_ACTIVITY_FINISH);
            } else {
                setResult(RESULT_CANCELED);
            }
			
			// Instantiate the mag.opf.json book
			jsonBook = new Book();
			jsonBook.setIssueName( bookName );

			jsonBook.fromJsonString(intent.getStringExtra("com.zenvalin.magazine.BOOK_JSON_KEY"));
			
			// get book stored position and other data
			bookStatus = new BookStatus(jsonBook.getID());
			
			// lock orientation to match jsonBook.orientation
			setOrientation(jsonBook.getOrientation());
			
			// populate the viewpager with the book
			setPagerView( jsonBook );
			
		} catch (Exception e) {
			e.printStackTrace();
			showToast (sOpeningFailed, Toast.LENGTH_LONG);
			finish();
		}

        // Gesture Detection for double-tap
        gestureDetector = new GestureDetectorCompat ( this, new DoubleTapGestureListener());

        // trigger plugin action
        ApplicationManager.getInstance().getPluginManager().onIssueActivityCreated(this);

        // setup screenshots folder for Issue Activity
        setupScreenShotDirectory ();

        // initiate time event for analytics
        if(ApplicationManager.getInstance().getMlAnalyticsManager() != null) {
            // Starts the timer for the first "Read Page" event.
            ApplicationManager.getInstance().getMlAnalyticsManager().timeEvent("Read Page");
        }
    }

    /**
     * Inflate the mag.opf.json menu items
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate (R.menu.menu_magazine, menu);

        // Apply color filter defined by navbar button color for each menu item icon
        for (int i = 0 ; i< menu.size () ; i++) {
            Drawable normalDrawable = menu.getItem (i).getIcon ();
            if (normalDrawable != null) {
                // mutate keeps the color filter from changing the drawable state shared with other
                // users of the same icon.
                normalDrawable.mutate ();
                normalDrawable.setColorFilter (ApplicationManager.getInstance().getBundle().getAppNavButtonColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Activity lifecycle
     */
    @Override
    public void onDestroy () {
        // The player is created lazily in playMp3, so it may still be null here.
        if (mediaPlayer != null) {
            mediaPlayer.release ();
        }
        super.onDestroy ();
    }

    /**
     * Detect back button press
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here means the framework does not call onBackPressed for it.
        // Playback is reset before closing.
        if ( keyCode == KeyEvent.KEYCODE_BACK  ) {
            if (mediaPlayer != null) {
                mediaPlayer.reset ();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		// Handle presses from the action bar menu items
		case android.R.id.home:
			// Home or Up button: navigate up one level in the application structure
			NavUtils.navigateUpFromSameTask(this);
			return true;

		case R.id.action_share:
			share ();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Overridden right at the top-level
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Add the Android gesture detector to the Activity touch event
		gestureDetector.onTouchEvent(event);
		// Reached only for events no child view consumed. It swallows a double-tap the same way
		// dispatchTouchEvent does.
		if (doubleTap) {
			doubleTap = false;
			return true;
		}
		return super.onTouchEvent(event);
	}
	
    /**
     * public method Exposed for performLink javascript plugin
     * @param url - The content of special URI
     */
	@Override
	public void openLinkInModal(String url) {
        // Hides the index overlay and the action bar before the modal opens over the issue.
        if (mWebviewIndex.isShown()) {
            hideActionBar ();
            mWebviewIndex.setVisibility(View.GONE);
        }

        Intent intent = new Intent(this, ModalActivity.class);
        intent.putExtra(MODAL_URL, url);
        // Passes the requested orientation constant so the modal can keep the same lock.
        intent.putExtra(ORIENTATION, getRequestedOrientation ());
        startActivity(intent);
    }

	public void openProfileActivity() {

        // start profile activity
        Intent intent = new Intent ( IssueActivity.this, ProfileActivity.class );
        startActivity ( intent );
    }

	private MediaPlayer mediaPlayer;
    private String mediaPlayerUrl;

	/**
	 * public method Exposed for performLink javascript plugin
     * @param url String - URL of Media file
     */
	@Override
	public void playMp3(String url) {

		// If there is no media playing, or a new mp3 (should play)
		if (mediaPlayerUrl == null || !url.equals(mediaPlayerUrl) || !mediaPlayer.isPlaying()) {

            // reset requested
            mediaPlayerUrl = url;

            // create the media player or reuse the existing one
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // reset returns the player to its idle state, which setDataSource requires.
                mediaPlayer.reset(); // should release file resources
            }

            try {
                // Reached for a new URL, or for the same one once it no longer plays.
                mediaPlayer.setDataSource(mediaPlayerUrl);
                // prepare is synchronous and blocks the calling thread until the source is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }
	}

	public void share () {
        startActivity(Intent.createChooser(getShareIntent (), "Share"));
	}

    public void stopMediaPlayer () {
        // Stops only while playing. If playback already ended, playMp3 restarts the same file
        // anyway.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayerUrl = null; // reset media player requested on stop requested
        }
    }
}

/*
 * Shows the shelf's header: a banner pager sized to a third of the screen width, plus a page
 * indicator. update() builds a BannerAdapter for the pager and gives it a click listener. The
 * listener reads each banner's "action_type" and sends the tap to the ShelfActivity taken from
 * ShelfActivity.instance when the holder was built. When there is more than one banner, update()
 * also starts auto-scrolling and links the indicator to the pager.
 */
package com.zenvalin.magazine.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.views.adapters.BannerAdapter;
import com.zenvalin.magazine.views.viewpager.HeaderViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShelfActivity RecyclerView header view
 */
public class ShelfHeaderView extends RecyclerView.ViewHolder {

    private static final String TAG = "ShelfHeaderView";
    /**
     * Divisor applied to the screen width, so the banner's height is one third of its width.
     */
    public static final int BANNER_HEIGHT_ASPECT_RATIO = 3;

    // View connections
    @BindView(R.id.shelfHeaderView)
    HeaderViewPager mShelfHeaderView;
    @BindView(R.id.indicator)
    CirclePageIndicatorInfinite mIndicator;

    // Local references
    private Context context;
    private final IssueCollection issueCollection;
    /**
     * Taken from the static ShelfActivity.instance when the holder is constructed. Every banner
     * action is routed through it, so that instance must already be set, and it stays fixed for
     * the life of this holder.
     */
    private ShelfActivity shelfActivity;

    /**
     * Constructor
     * @param view header view
     * @param issueCollection IssueCollection
     */
    public ShelfHeaderView(View view, IssueCollection issueCollection) {
        super(view);
        ButterKnife.bind(this, view);
        this.issueCollection = issueCollection;
        this.context = view.getContext();
        // Read once here and not refreshed, so a later ShelfActivity.instance is not seen by this
        // holder.
        this.shelfActivity = ShelfActivity.instance;
    }

    /**
     * Method that calculates and returns the optimal height of the app banner based on screen size
     * @return pixel height of banner
     */
    private int getBannerHeight() {
        // Converts the width to dp and back again, so the result comes out as about widthPixels /
        // 3. For example, 1080 px at density 3 gives 360 dp, then 120 dp, then 360 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        float bannerHeight = dpWidth / BANNER_HEIGHT_ASPECT_RATIO;
        return (int) (bannerHeight * displayMetrics.density);
    }

    /**
     * Method to update the header view
     */
    public void update() {

        // Update layout params
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the height is fixed. The width stays WRAP_CONTENT.
        lp.height = getBannerHeight();
        mShelfHeaderView.setLayoutParams(lp);

        // The adapter loads the app banners from the bundle, sets itself as the pager's adapter
        // and chooses the starting page, all inside its constructor.
        BannerAdapter bannerAdapter = new BannerAdapter(context, mShelfHeaderView);
        bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, JSONObject banner) { // Catch touch event on header

                // Parse banner settings
                String actionType = null;
                try {
                    // If the key is missing, getString throws. actionType then stays null and the
                    // tap is ignored.
                    actionType = banner.getString("action_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A known action type opens its screen, and any other non-null value falls through
                // to the info screen.
                if (actionType != null) {

                    // Check action type of header banner
                    if (actionType.equals("url")) {
                        try {
                            // If "action_value" is missing, the exception is caught and no link is
                            // opened.
                            shelfActivity.openLinkInModal(banner.getString("action_value"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (actionType.equals("subscribe")) {
                        shelfActivity.openSubscribeActivity();
                    } else if (actionType.equals("issue")) {
                        String actionValue = null;
                        try {
                            actionValue = banner.getString("action_value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (actionValue != null) {
                            // Finds the issue named in "action_value" among the shelf's cell
                            // holders and triggers the action button on each matching cell.
                            RecyclerView recyclerView = shelfActivity.mRecyclerView;
                            if (recyclerView != null) {
                                // Only layout positions from 0 up to the current child count are
                                // checked, and only IssueCellView holders among them are compared
                                // by ID.
                                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                    if (recyclerView.findViewHolderForLayoutPosition(i) instanceof IssueCellView) {
                                        IssueCellView issueCellView = (IssueCellView) recyclerView.findViewHolderForLayoutPosition(i);
                                        if (issueCellView.getIssue().getID().equals(actionValue)) {
                                            issueCellView.actionButtonPressed();
                                        }
                                    }
                                }
                            }
                        }
                    } else if (actionType.equals("sign-in")) {
                        // A reader who already has a session is sent to the profile screen instead
                        // of the sign-in screen. The sign-up branch below does the same.
                        if (Reader.getInstance().isUserSession()) {
                            shelfActivity.openProfileActivity();
                        } else {
                            shelfActivity.openSigninActivity(false);
                        }
                    } else if (actionType.equals("sign-up")) {
                        if (Reader.getInstance().isUserSession()) {
                            shelfActivity.openProfileActivity();
                        } else {
                            shelfActivity.openSignupActivity();
                        }
                    } else {
                        shelfActivity.openInfoActivity(); // Fallback on 'info' banner action type
                    }
                }
            }

            @Override
            public void onItemLongClick() { // Catch long press event on header
                // Long presses only arrive when the adapter registered a long-click listener,
                // which it does only in preview mode.
                shelfActivity.openPinActivity(); // Show PIN activity
            }
        });

        // With one banner, the adapter reports a count of 1, so there is nothing to scroll. The
        // indicator is made INVISIBLE, which keeps its layout space.
        if (bannerAdapter.contents.length() > 1) {
            mShelfHeaderView.setInterval(3000);
            mShelfHeaderView.setAutoScrollDurationFactor(5);
            mShelfHeaderView.startAutoScroll();
            mIndicator.setViewPager(mShelfHeaderView);
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows the issue selected on ShelfActivity: a pager of its cover followed by its screenshots, a
 * page indicator, its title, date and description, an action button and a close button. onCreate
 * binds the views, reads the action title from the intent, takes the issue from
 * ShelfActivity.selectedIssueCellView, and then runs initialize before setupAction. A cover tap,
 * or a container tap on non-tablet devices, toggles the info area between a compact and a full
 * form. On tablets, setupAction replaces the container tap with a dismiss. The action button
 * finishes with RESULT_OK; the close button and the tablet dismiss finish with RESULT_CANCELED.
 */
package com.zenvalin.magazine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.CirclePageIndicator;
import com.zenvalin.magazine.views.adapters.CoverAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BasePopupActivity implements CoverAdapter.OnItemClickListener {

    private static final String TAG = "PreviewActivity";

    @BindView(R.id.layout_container)     RelativeLayout mLayoutContainer;
    @BindView(R.id.coverViewPager)  ViewPager mCoverViewPager;
    @BindView(R.id.indicator)       CirclePageIndicator   mIndicator;
    @BindView(R.id.layoutIssueInfo) LinearLayout mLayoutIssueInfo;
    @BindView(R.id.issueTitle)      TextView     mIssueTitle;
    @BindView(R.id.issueDate)       TextView     mIssueDate;
    @BindView(R.id.issueDescription) TextView    mIssueDescription;
    @BindView(R.id.button_action)   Button mButtonAction;
    @BindView(R.id.button_close)    Button mButtonClose;

    private Issue  mIssue;
    private String mActionButtonTitle;

    /**
     * Height-to-width ratio of a cover on phones, used by getCoverHeight.
     */
    public final Double COVER_HEIGHT_ASPECT_RATIO = 1.333;

    /**
     * Toggles the info area. If the date is showing, it is hidden and the description is cut to
     * one line; otherwise the date comes back and the description may wrap.
     */
    private void checkVisibility() {

        if (mIssueDate.getVisibility() == View.VISIBLE) {
            mIssueDate.setVisibility(View.GONE);
            mIssueDescription.setSingleLine(true);
        } else {
            mIssueDate.setVisibility(View.VISIBLE);
            mIssueDescription.setSingleLine(false);
        }
    }

    /**
     * Height is screen width times 1.333; dividing by density and multiplying by it again cancels
     * out except for rounding. Example: 1080 px at density 3 gives 360 dp, about 479.9 dp, and
     * 1439 px after truncation.
     */
    private int getCoverHeight() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        double coverViewHeight = displayMetrics.widthPixels / displayMetrics.density * COVER_HEIGHT_ASPECT_RATIO;
        return (int)(coverViewHeight * displayMetrics.density);
    }

    private void initialize() {

        // Only on phones does the pager get an explicit height from the screen width; other
        // devices keep the height from the layout.
        if(AppConfiguration.getDeviceType().equals("phone")) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = getCoverHeight();

            mCoverViewPager.setLayoutParams(layoutParams);
        }

        // The screenshot list is copied, so inserting the cover at index 0 leaves the issue's own
        // list unchanged; the cover is always the first page.
        List<String> covers = new ArrayList<>(mIssue.getScreenShots());
        covers.add(0, mIssue.getCover());

        CoverAdapter coverAdapter = new CoverAdapter(this, mCoverViewPager, covers);
        coverAdapter.setOnItemClickListener(this);

        mIndicator.setViewPager(mCoverViewPager);

        mIssueTitle.setText(mIssue.getTitle());
        mIssueDate.setText(mIssue.getDate());
        mIssueDescription.setText(mIssue.getInfo());

        mButtonAction.setText(mActionButtonTitle);

        // Container taps and cover taps (onItemClick) both call checkVisibility, so both flip the
        // same state.
        mLayoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkVisibility();
            }
        });
    }

    private void setupAction(){

        if(AppConfiguration.getDeviceType().equals("tablet")) {

            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();

                    setResult(RESULT_CANCELED, intent);
                    finish();
                    // Called after finish so the closing uses these fade animations instead of the
                    // default transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    @OnClick(R.id.button_action)
    public void actionButtonPressed(View view) {

        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.button_close)
    public void closeButtonPressed(View view) {

        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        ButterKnife.bind(this);

        mActionButtonTitle = getIntent().getStringExtra("actionButtonTitle");
        // The issue is read from a static field on ShelfActivity, not from the intent, so that
        // field must be set before this activity starts.
        mIssue = ShelfActivity.selectedIssueCellView.getIssue();

        // This order matters: setupAction runs second, so on tablets its dismiss listener
        // overwrites the toggle listener set in initialize.
        initialize();
        setupAction();
    }

    @Override
    public void onItemClick() {

        checkVisibility();
    }
}

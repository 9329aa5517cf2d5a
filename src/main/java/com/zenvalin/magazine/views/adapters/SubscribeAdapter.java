package com.zenvalin.magazine.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.IssueCollection;

import java.util.List;

/**
 * ArrayAdapter that handles the listing of available and subscribed products an issue may
 * have in the SubscribeActivity
 */
public class SubscribeAdapter extends ArrayAdapter<SkuDetails> {

    private static final String TAG = "SubscribeAdapter";

    // Data
    public int selectedSubscription = -1;
    private boolean isSubscribed;
    private IssueCollection issueCollection;
    private LayoutInflater mInflater;
    private List<SkuDetails> mSubsriptions;
    private ShelfActivity shelfActivity;

    // View connections
    @BindView(R.id.subscribe_title)
    TextView mSubscribeTitle;
    @BindView(R.id.subscribe_description)
    TextView mSubscribeDescription;
    @BindView(R.id.subscribe_price)
    TextView mSubscribePrice;
    @BindView(R.id.imageView_selected)
    ImageView mSubscribeCheckmark;
    @BindString(R.string.SUBSCRIBE_BUTTON_SUBSCRIBED_TEXT)
    String sSubscribed;

    /**
     * Constructor
     * @param context context
     * @param inflater LayoutInflater
     * @param subscriptions List of subscription products
     */
    public SubscribeAdapter(Context context, LayoutInflater inflater, List<SkuDetails> subscriptions) {
        super(context, R.layout.view_subscribe_cell, subscriptions);
        // Reads the shared activity instance as it is when the adapter is built.
        this.shelfActivity = ShelfActivity.instance;
        this.mInflater = inflater;
        this.mSubsriptions = subscriptions;
        this.issueCollection = ApplicationManager.getInstance().getIssueCollection();
        this.isSubscribed = issueCollection.getIsSubscribed();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflate cell
        View cellView = mInflater.inflate(R.layout.view_subscribe_cell, parent, false);
        ButterKnife.bind(this, cellView);

        // Get current product
        SkuDetails subscription = mSubsriptions.get(position);

        // Get transaction associated with this subscription
        TransactionDetails subscriptionTransaction = issueCollection.getSubscriptionTransactionDetails(subscription.productId);

        // Show subscription details in cell
        mSubscribeTitle.setText(subscription.title);
        mSubscribeDescription.setText(subscription.description);
        mSubscribePrice.setText(subscription.priceText);

        // Select cell if user has purchased this subscription product before
        if (subscriptionTransaction != null) {
            selectedSubscription = position;
        }

        // Show checkmark if this subscription is the selected one
        if (position == selectedSubscription) {
            mSubscribeCheckmark.setVisibility(View.VISIBLE);
        } else {
            mSubscribeCheckmark.setVisibility(View.INVISIBLE);
        }

        return cellView;
    }
}

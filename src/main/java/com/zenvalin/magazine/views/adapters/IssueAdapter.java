package com.zenvalin.magazine.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.databinding.ViewHeaderShelfBinding;
import com.zenvalin.magazine.databinding.ViewIssueCellLargeBinding;
import com.zenvalin.magazine.databinding.ViewIssueCellPreviewBinding;
import com.zenvalin.magazine.databinding.ViewIssueCellSimpleBinding;
import com.zenvalin.magazine.databinding.ViewIssueCellSmallBinding;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.views.IssueCellView;
import com.zenvalin.magazine.views.ShelfHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter of the shelf's RecyclerView: the header with the banners when the bundle shows them,
 * then the issues of the chosen category, newest first. The first issue takes a full row.
 */
public class IssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "IssueAdapter";

    // View types, also handed to IssueCellView
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FIRST_ISSUE = 1;
    public static final int TYPE_ISSUE = 2;

    // The cell type of the current shelf, read by IssueCellView when it sizes its cell
    public static String issueCellType;

    private final IssueCollection issueCollection;
    private final Bundle bundle;
    private List<Issue> issues;
    private String category = IssueCollection.ALL_CATEGORIES_STRING;

    /**
     * Constructor
     * @param issueCollection IssueCollection the issues come from
     * @param cellType one of ShelfActivity's ISSUE_CELL_TYPE values
     */
    public IssueAdapter(IssueCollection issueCollection, String cellType) {
        this.issueCollection = issueCollection;
        // The bundle is read once; a later bundle change needs a new adapter.
        this.bundle = ApplicationManager.getInstance().getBundle();
        // Overwrites the shared static, so the newest adapter sets the cell type for every cell.
        issueCellType = cellType;
        loadIssues();
    }

    /**
     * Reads the issues of the current category from the collection, newest first
     */
    private void loadIssues() {
        issues = new ArrayList<>();
        for (Issue issue : issueCollection.getIssues()) {
            if (category.equals(IssueCollection.ALL_CATEGORIES_STRING) || issue.getCategories().contains(category)) {
                issues.add(issue);
            }
        }
        Collections.sort(issues, new Comparator<Issue>() {
            @Override
            public int compare(Issue a, Issue b) {
                // Comparing b to a sorts by descending date, which puts the newest first.
                return b.getObjDate().compareTo(a.getObjDate());
            }
        });
    }

    /**
     * Shows only the issues of a category, or all of them for "All Categories"
     * @param category category name
     */
    public void setCategory(String category) {
        this.category = category;
        updateIssues();
    }

    /**
     * Reloads the issues from the IssueCollection
     */
    public void updateIssues() {
        loadIssues();
        // Full refresh, because a category switch can change every position.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        // The header exists only when banners are shown, and every issue position shifts by this
        // count.
        return bundle.isAppShowBanner() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // The first issue after any header gets its own type, so IssueCellView can give it a full
        // row.
        return position == getHeaderCount() ? TYPE_FIRST_ISSUE : TYPE_ISSUE;
    }

    @Override
    public int getItemCount() {
        // With no issues and no banner, the list is empty.
        return getHeaderCount() + issues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEADER) {
            ViewHeaderShelfBinding binding = ViewHeaderShelfBinding.inflate(inflater, parent, false);
            binding.setBundle(bundle);
            return new ShelfHeaderView(binding.getRoot(), issueCollection);
        }

        // Inflate the cell of the shelf's cell type
        View view;
        if (issueCellType.equals(ShelfActivity.ISSUE_CELL_TYPE_SMALL)) {
            ViewIssueCellSmallBinding binding = ViewIssueCellSmallBinding.inflate(inflater, parent, false);
            binding.setBundle(bundle);
            view = binding.getRoot();
        } else if (issueCellType.equals(ShelfActivity.ISSUE_CELL_TYPE_LARGE)) {
            ViewIssueCellLargeBinding binding = ViewIssueCellLargeBinding.inflate(inflater, parent, false);
            binding.setBundle(bundle);
            view = binding.getRoot();
        } else if (issueCellType.equals(ShelfActivity.ISSUE_CELL_TYPE_PREVIEW)) {
            ViewIssueCellPreviewBinding binding = ViewIssueCellPreviewBinding.inflate(inflater, parent, false);
            binding.setBundle(bundle);
            view = binding.getRoot();
        } else {
            // Any cell type not matched above gets the simple cell.
            ViewIssueCellSimpleBinding binding = ViewIssueCellSimpleBinding.inflate(inflater, parent, false);
            binding.setBundle(bundle);
            view = binding.getRoot();
        }
        // viewType tells the cell whether it shows the first issue.
        return new IssueCellView(view, viewType, issueCollection);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShelfHeaderView) {
            ((ShelfHeaderView) holder).update();
        } else {
            IssueCellView issueCellView = (IssueCellView) holder;
            // The issue index is the position minus the header: with banners, position 1 is issue
            // 0.
            Issue issue = issues.get(position - getHeaderCount());
            issueCellView.setIssue(issue);
            // A cell taken back from recycling listens to its new issue's events again
            if (!EventBus.getDefault().isRegistered(issueCellView)) {
                // The isRegistered check is needed because EventBus throws when an object is
                // registered twice.
                EventBus.getDefault().register(issueCellView);
            }
            issueCellView.updateView();
            // A zip downloaded while no cell showed its issue (a download from a notification)
            // is extracted once a cell shows it
            if (issue.isDownloaded() && !issue.isDownloading() && !issue.isExtracting()) {
                // Both flags are checked, so a download or extraction already running isn't
                // started again.
                issueCellView.extractZip();
            }
        }
    }

    /**
     * A recycled cell, and every cell of an adapter the shelf replaced or closed, stops reacting
     * to the events of the issue it showed
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof IssueCellView) {
            // Only issue cells are registered here; the header is not.
            EventBus.getDefault().unregister(holder);
        }
    }
}

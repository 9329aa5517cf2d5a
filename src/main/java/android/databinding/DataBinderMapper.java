package android.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.databinding.*;

/**
 * What the data-binding compiler generates for this app: picks the binding class for a layout from
 * the tag on its root view (layout/NAME_0, layout-large/NAME_0, layout-xlarge/NAME_0).
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Returns null for a layout id that is not listed here, and throws if the id is listed but the
     * root tag matches none of its three configurations.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The root tag names the resource folder the layout was inflated from, and that folder
        // picks the Impl, LargeImpl or XlargeImpl class.
        final Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.activity_shelf:
                // The literal is the receiver of equals, so a null tag just fails the match and
                // falls through to the throw.
                if ("layout/activity_shelf_0".equals(tag)) return new ActivityShelfBindingImpl(bindingComponent, view);
                if ("layout-large/activity_shelf_0".equals(tag)) return new ActivityShelfBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/activity_shelf_0".equals(tag)) return new ActivityShelfBindingXlargeImpl(bindingComponent, view);
                // A known layout whose tag matched nothing leaves the switch here and reaches the
                // exception, not the null return.
                break;
            case R.layout.app_bar_shelf:
                if ("layout/app_bar_shelf_0".equals(tag)) return new AppBarShelfBindingImpl(bindingComponent, view);
                if ("layout-large/app_bar_shelf_0".equals(tag)) return new AppBarShelfBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/app_bar_shelf_0".equals(tag)) return new AppBarShelfBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.content_shelf:
                if ("layout/content_shelf_0".equals(tag)) return new ContentShelfBindingImpl(bindingComponent, view);
                if ("layout-large/content_shelf_0".equals(tag)) return new ContentShelfBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/content_shelf_0".equals(tag)) return new ContentShelfBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.view_header_shelf:
                if ("layout/view_header_shelf_0".equals(tag)) return new ViewHeaderShelfBindingImpl(bindingComponent, view);
                if ("layout-large/view_header_shelf_0".equals(tag)) return new ViewHeaderShelfBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/view_header_shelf_0".equals(tag)) return new ViewHeaderShelfBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.view_issue_cell_large:
                if ("layout/view_issue_cell_large_0".equals(tag)) return new ViewIssueCellLargeBindingImpl(bindingComponent, view);
                if ("layout-large/view_issue_cell_large_0".equals(tag)) return new ViewIssueCellLargeBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/view_issue_cell_large_0".equals(tag)) return new ViewIssueCellLargeBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.view_issue_cell_preview:
                if ("layout/view_issue_cell_preview_0".equals(tag)) return new ViewIssueCellPreviewBindingImpl(bindingComponent, view);
                if ("layout-large/view_issue_cell_preview_0".equals(tag)) return new ViewIssueCellPreviewBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/view_issue_cell_preview_0".equals(tag)) return new ViewIssueCellPreviewBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.view_issue_cell_simple:
                if ("layout/view_issue_cell_simple_0".equals(tag)) return new ViewIssueCellSimpleBindingImpl(bindingComponent, view);
                if ("layout-large/view_issue_cell_simple_0".equals(tag)) return new ViewIssueCellSimpleBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/view_issue_cell_simple_0".equals(tag)) return new ViewIssueCellSimpleBindingXlargeImpl(bindingComponent, view);
                break;
            case R.layout.view_issue_cell_small:
                if ("layout/view_issue_cell_small_0".equals(tag)) return new ViewIssueCellSmallBindingImpl(bindingComponent, view);
                if ("layout-large/view_issue_cell_small_0".equals(tag)) return new ViewIssueCellSmallBindingLargeImpl(bindingComponent, view);
                if ("layout-xlarge/view_issue_cell_small_0".equals(tag)) return new ViewIssueCellSmallBindingXlargeImpl(bindingComponent, view);
                break;
            // Layouts without data binding give null, so the caller can tell "not a bound layout"
            // from "bad tag".
            default:
                return null;
        }
        // Reached only when layoutId matched a case but no tag did, for example a null tag or a
        // tag from another layout.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // no layout here has a merge root
        return null;
    }

    /**
     * This reverses the lookup above: all three configuration tags of a layout give the same
     * layout id. A null or unknown tag gives 0, which is never a valid resource id.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_shelf_0":
            case "layout-large/activity_shelf_0":
            case "layout-xlarge/activity_shelf_0":
                return R.layout.activity_shelf;
            case "layout/app_bar_shelf_0":
            case "layout-large/app_bar_shelf_0":
            case "layout-xlarge/app_bar_shelf_0":
                return R.layout.app_bar_shelf;
            case "layout/content_shelf_0":
            case "layout-large/content_shelf_0":
            case "layout-xlarge/content_shelf_0":
                return R.layout.content_shelf;
            case "layout/view_header_shelf_0":
            case "layout-large/view_header_shelf_0":
            case "layout-xlarge/view_header_shelf_0":
                return R.layout.view_header_shelf;
            case "layout/view_issue_cell_large_0":
            case "layout-large/view_issue_cell_large_0":
            case "layout-xlarge/view_issue_cell_large_0":
                return R.layout.view_issue_cell_large;
            case "layout/view_issue_cell_preview_0":
            case "layout-large/view_issue_cell_preview_0":
            case "layout-xlarge/view_issue_cell_preview_0":
                return R.layout.view_issue_cell_preview;
            case "layout/view_issue_cell_simple_0":
            case "layout-large/view_issue_cell_simple_0":
            case "layout-xlarge/view_issue_cell_simple_0":
                return R.layout.view_issue_cell_simple;
            case "layout/view_issue_cell_small_0":
            case "layout-large/view_issue_cell_small_0":
            case "layout-xlarge/view_issue_cell_small_0":
                return R.layout.view_issue_cell_small;
        }
        return 0;
    }

    /**
     * The id is the index into BR_KEYS, for example 0 gives "_all" and 1 gives "accessToken". An
     * out-of-range id gives null instead of an ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_KEYS.length) {
            return null;
        }
        return BR_KEYS[id];
    }

    // the bindable property ids that Bundle and the bindings use, in id order
    private static final String[] BR_KEYS = {
        "_all", "accessToken", "appActionButtonBackgroundColor", "appActionButtonTitleColor",
        "appArchiveButtonBackgroundColor", "appArchiveButtonTitleColor", "appBannerBackgroundColor", "appBannerImage",
        "appBannerImageSize", "appBanners", "appIcon", "appId",
        "appIssueCellBackgroundColor", "appIssueCellType", "appIssueCoverBackgroundColor", "appIssueInfoColor",
        "appIssueTitleColor", "appNavBackgroundColor", "appNavButtonColor", "appNavTitleColor",
        "appPreviewBackgroundColor", "appPreviewInfoColor", "appPreviewTitleColor", "appShelfColorBottom",
        "appShelfColorTop", "appShelfImage", "appSubscribeButtonBackgroundColor", "appSubscribeButtonTitleColor",
        "appSubscriptions", "bundle", "emailReplyTo", "emailSenderName",
        "featureGraphic", "gradientDrawable", "hash", "shelfImageRepeat"
    };
}

package com.zenvalin.magazine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.views.IssueCellView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps that several tests take on the shelf.
 */
public class ShelfSteps {

	/**
	 * The shelf's cell of the named issue, laid out on a tall screen so that every cell is there.
	 */
	public static IssueCellView cell(Activity shelf, String name) {
		RecyclerView list = (RecyclerView) shelf.findViewById(R.id.recyler_view);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
			if (holder instanceof IssueCellView && ((IssueCellView) holder).getIssue().getName().equals(name)) {
				return (IssueCellView) holder;
			}
		}
		throw new AssertionError("no cell for " + name);
	}

	/**
	 * Ends a reader session that the Reader singleton may keep from an earlier test, whose files
	 * are gone, and leaves no stored reader behind.
	 */
	public static void signOut() throws JSONException {
		Reader.getInstance().setReaderData(new JSONObject().put("name", "").put("email", "").put("token", "")
				.put("email_confirmed", false).put("newsletter", false));
		// the file that Reader keeps the reader in
		RuntimeEnvironment.getApplication().deleteFile("tmp_usr.json");
	}
}

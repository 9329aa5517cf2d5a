/*
 * Shows an info panel whose close button removes the fragment from its manager. newInstance stores
 * a section number in the arguments. onCreateView inflates the layout, and ButterKnife then fills
 * mInfo and wires the close button's click to closeButtonPressed.
 */
package com.zenvalin.magazine.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvalin.magazine.R;

/**
 * Fragment that handles display of the info view
 */
public class ViewInfoFragment extends Fragment {

  private static final String TAG = "ViewInfoFragment";

  private static final String ARG_SECTION_NUMBER = "section_number";
  @BindView(R.id.label_info) TextView mInfo;

  public ViewInfoFragment() {
  }

  /**
   * The section number goes into the arguments, which survive the framework recreating the
   * fragment. Nothing in this class reads the value back.
   */
  public static ViewInfoFragment newInstance(int sectionNumber) {
    ViewInfoFragment fragment = new ViewInfoFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_SECTION_NUMBER, sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.button_close)
  public void closeButtonPressed(View view) {
    // Removes this fragment from the manager that holds it. commit schedules the removal rather
    // than running it at once.
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    fragmentTransaction.remove(this);
    fragmentTransaction.commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    View rootView = inflater.inflate(R.layout.fragment_view_info, container, false);
    // Binding must follow inflation, because it looks up label_info and button_close inside
    // rootView.
    ButterKnife.bind(this, rootView);


    return rootView;
  }
}

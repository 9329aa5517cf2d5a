/*
 * Supplies one WebViewFragment per entry in the book's contents list, building each page path by
 * prefixing magazinePath. When the book's start page is -1, the page numbers given to fragments
 * run in reverse of pager positions. Created fragments are tracked by pager position in a
 * SparseArray so callers can reach a live page, and an entry is dropped when the pager destroys
 * its fragment.
 */
package com.zenvalin.magazine.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zenvalin.magazine.activities.IssueActivity;
import com.zenvalin.magazine.models.Book;

/**
 * Pager adapter class for handling loads of WebViewFragments
 */
public class WebViewFragmentPagerAdapter extends FragmentStatePagerAdapter {

  private Book book;
  private String magazinePath;
  private boolean isReverseContent;
  private IssueActivity issueActivity;

  private SparseArray<WebViewFragment> fragmentReferenceMap = new SparseArray<>();

  public WebViewFragmentPagerAdapter(FragmentManager fragmentManager, Book book, String magazinePath, IssueActivity issueActivity) {
    super(fragmentManager);

    this.issueActivity = issueActivity;

    // A null book is replaced by an empty Book and a null path by an empty string, so later calls
    // don't dereference a null book or path.
    if (book == null) {
      this.book = new Book();
    } else {
      this.book = book;
    }

    isReverseContent = (this.book.getStartAtPage() == -1);

    if (magazinePath == null) {
      this.magazinePath = "";
    } else {
      this.magazinePath = magazinePath;
    }
  }

  /**
   * Maps a pager position to the page number handed to the fragment. For example, with 10 entries
   * in reverse mode, position 0 becomes 9 and position 9 becomes 0.
   */
  private int getPosition(int pos) {
    return (isReverseContent ? (getCount() - 1) - pos : pos);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);

    fragmentReferenceMap.remove(position);
  }

  public int getCount() {
    return book.getContents().size();
  }

  public WebViewFragment getFragment(int key) {
    return fragmentReferenceMap.get(key);
  }

  public Fragment getItem(int position) {
    WebViewFragment fragment = null;

    // An out-of-range position returns null and records nothing.
    if (position >= 0 && position < book.getContents().size()) {
      String path = magazinePath + book.getContents().get(position);
      String title = book.getTitle();
      fragment = WebViewFragment.newInstance(path, getPosition(position), title);

      // Keyed by pager position, not by the possibly reversed page number, which matches the key
      // destroyItem removes.
      fragmentReferenceMap.put(position, fragment);
    }

    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Titles are 1-based and ignore reverse order: position 0 gives "OBJECT 1".
    return "OBJECT " + (position + 1);
  }

}

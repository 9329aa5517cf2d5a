package com.zenvalin.magazine.models;

import com.zenvalin.magazine.managers.ApplicationManager;

/**
 * The reader's place in a book, kept in the app's preferences under the book's id.
 */
public class BookStatus {

    private final String key;
    public int page;

    public BookStatus(String bookId) {
        // For example, book id "issue1" gives the key "book_status_page_issue1".
        key = "book_status_page_" + bookId;
    }

    public void load() {
        // Gives page 0 when nothing has been saved for this book.
        page = ApplicationManager.getInstance().getPreferenceInt(key, 0);
    }

    public void save() {
        ApplicationManager.getInstance().setPreferenceInt(key, page);
    }
}

package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Book;
import com.zenvalin.magazine.models.Issue;

/**
 * Carries an issue's parsed book.json.
 */
public class ParseBookJsonCompleteEvent {

	private final Book book;
	/**
	 * The issue the book was read from; the book's issue name is taken from it.
	 */
	private final Issue issue;

	public ParseBookJsonCompleteEvent(Book book, Issue issue) {
		this.book = book;
		this.issue = issue;
	}

	public Book getBook() {
		return book;
	}

	public Issue getIssue() {
		return issue;
	}
}

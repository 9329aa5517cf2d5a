package com.zenvalin.magazine.utils.jobs;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.models.Book;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.events.ParseBookJsonCompleteEvent;
import com.zenvalin.magazine.utils.events.ParseBookJsonErrorEvent;
import com.zenvalin.magazine.utils.helper.FileHelper;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;

/**
 * Reads the book.json of an extracted issue into a Book named after the issue.
 */
public class ParseBookJsonJob extends Job {

	private final Issue issue;

	public ParseBookJsonJob(Issue issue) {
		// Shares the issue's group, so it never runs alongside that issue's download or
		// extraction.
		super(new Params(Priority.HIGH).setPersistent(false).groupBy(issue.getName()));

		this.issue = issue;
	}

	protected void onCancel() {}

	public void onAdded() {}

	public void onRun() throws Exception {
		Book book = new Book();
		// The issue name is set before parsing, so the book already has it when fromJsonString
		// runs.
		book.setIssueName(issue.getName());
		book.fromJsonString(FileHelper.getContentsFromFile(new File(AppConfiguration.getPrivateMagazineAssetPath(issue.getName()), "book.json")));

		EventBus.getDefault().post(new ParseBookJsonCompleteEvent(book, issue));
	}

	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Posted once per failure, because the job is not rerun.
		EventBus.getDefault().post(new ParseBookJsonErrorEvent(throwable));
		return false;
	}
}

package com.zenvalin.webview;

import android.util.Log;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. customData is shared by every parse and is replaced by
 * fetchReaderProfile().
 */
public class TokenParser {

  private static final TokenParser instance = new TokenParser();
  public JSONObject customData = new JSONObject();

  private TokenParser() {
  }

  public static TokenParser getInstance() {
    return instance;
  }

  /**
   * Read File content
   * @param file
   * @return content File
   */
  private String readFile(File file) {
    String readString = null;
    try {
      FileInputStream fIn = new FileInputStream(file);
      // Each chunk is decoded on its own with the platform default charset. An empty file yields
      // an empty string.
      byte[] buffer = new byte[fIn.available()];
      StringBuilder sb = new StringBuilder("");
      int read;
      while ((read = fIn.read(buffer)) > 0) {
        sb.append(new String(buffer, 0, read));
      }
      fIn.close();
      readString = sb.toString();
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    }

    // Returns null if the file cannot be opened or read; the exceptions are swallowed.
    return readString;
  }

  /**
   * Parses a bundle file and replaces zenvalin specific tokens such
   * as {{READER_EMAIL}}, {{READER_TOKEN}} etc.
   *
   * @param fileUrl
   *            a full filesystem URL pointing to the bundle file we are parsing
   * @return the parsed file content, or null if the file could not be read
   */
  public String parseTokens(String fileUrl) {
    fileUrl = fileUrl.replace("file://", "");
    String tokenString = readFile(new File(fileUrl));
    if (tokenString != null) {
      // The reader blocks and READER_UUID are handled only when the page mentions READER_EMAIL or
      // READER_TOKEN. READER_DATA tokens below are filled either way.
      if (tokenString.contains("READER_EMAIL") || tokenString.contains("READER_TOKEN")) {
        // Parse iterator tokens such as READER_EMAIL, READER_TOKEN, READER_DATA etc.
        String validReaderContent = "";
        String invalidReaderContent = "";
        // A page without the reader block markers only has its tokens filled
        if (tokenString.contains("{{IF_VALID_READER}}") && tokenString.contains("{{ELSE_VALID_READER}}") && tokenString.contains("{{END_VALID_READER}}")) {
          // Uses the first occurrence of each marker. ELSE must come after IF, and END after ELSE,
          // or substring throws StringIndexOutOfBoundsException.
          validReaderContent = tokenString.substring(tokenString.indexOf("{{IF_VALID_READER}}")
                  + "{{IF_VALID_READER}}".length(), tokenString.indexOf("{{ELSE_VALID_READER}}"));
          invalidReaderContent = tokenString.substring(tokenString.indexOf("{{ELSE_VALID_READER}}")
                  + "{{ELSE_VALID_READER}}".length(), tokenString.indexOf("{{END_VALID_READER}}"));
        }
        // Replace content between token in html depending on reader validity
        if (Reader.getInstance().isUserSession()) {
          if (invalidReaderContent.length() > 0) {
            // replace() removes every copy of the block's text anywhere in the page, not only the
            // copy inside the markers.
            tokenString = tokenString.replace(invalidReaderContent, "");
          }
          Reader reader = Reader.getInstance();
          // Both the literal and the percent-encoded forms are replaced, so tokens placed inside
          // URLs are filled too.
          tokenString = tokenString.replace("{{READER_EMAIL}}", reader.email)
                  .replace("%7B%7BREADER_EMAIL%7D%7D", reader.email)
                  .replace("{{READER_TOKEN}}", reader.token)
                  .replace("%7B%7BREADER_TOKEN%7D%7D", reader.token);
        } else {
          if (validReaderContent.length() > 0) {
            tokenString = tokenString.replace(validReaderContent, "");
          }
        }
        // Remove the remaining reader markers and fill in the reader UUID
        tokenString = tokenString.replace("{{IF_VALID_READER}}", "")
                .replace("{{ELSE_VALID_READER}}", "")
                .replace("{{END_VALID_READER}}", "")
                .replace("{{READER_UUID}}", AppConfiguration.getAndroidID())
                .replace("%7B%7BREADER_UUID%7D%7D", AppConfiguration.getAndroidID());
      }
      List<String> readerData = new ArrayList<String>();
      // Fetch all Reader custom data tokens
      Pattern pattern = Pattern.compile("(\\{\\{READER_DATA\\[(.*?)\\]\\}\\})", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
      Matcher m = pattern.matcher(tokenString);
      while (m.find()) {
        // The key is the text between the brackets. For example, "{{READER_DATA[city]}}" gives
        // "city".
        String dataKey = m.group().replace("{{READER_DATA[", "").replace("]}}", "");
        Log.i("ZenvalinTokenParser", "customData = " + dataKey);
        readerData.add(dataKey);
      }
      if (readerData.size() > 0) {
        for (String s : readerData) {
          // Keys missing from customData, or not readable as strings, render as "unknown".
          String value = "unknown";
          if (customData.has(s)) {
            try {
              value = customData.getString(s);
            } catch (JSONException ex) {
              ex.printStackTrace();
            }
          }
          tokenString = tokenString.replace("{{READER_DATA[" + s + "]}}", value);
        }
      }
    }
    return tokenString;
  }

  /**
   * Creates an ApiRequestJob to retrieve the readers profile (custom data).
   */
  public void fetchReaderProfile() {
    // Runs only when the bundle enables the token parser and a reader is signed in. It first
    // adopts the reader's cached custom data, if any, and then queues a profile request.
    if (ApplicationManager.getInstance().getBundle().isEnableTokenParser()) {
      Reader reader = Reader.getInstance();
      if (reader.isUserSession()) {
        if (reader.customData != null) {
          customData = reader.customData;
        }
        String url = AppConfiguration.getReaderProfileUrl();
        ApiRequestJob job = new ApiRequestJob(url, null, ApiRequestJob.REQUEST_TYPE_PROFILE, ApiRequestJob.REQUEST_METHOD_GET);
        ApplicationManager.getInstance().getJobManager().addJob(job);
      }
    }
  }
}

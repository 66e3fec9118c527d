/*
 * Runs on an AsyncTask worker thread. It picks a feed address from string resources by source,
 * opens an HTTP connection and walks the XML with a pull parser, starting a News entry at each
 * item start tag and filling it from the tags that follow. The finished list, or null, is handed
 * back on the main thread to the listener set before execution.
 */
package com.belvalio.app.livescore.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.News;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the RSS feed of one source into News items of type -2 (title, description as plain text,
 * link, enclosure url as thumbnail). The listener gets a null method, and null data on failure.
 */
public class NewsLoader extends AsyncTask<NewsLoader.NewsSource, Void, List<TypeObject>> {
    /**
     * Read only in onPostExecute; when it was never set, the result is dropped.
     */
    private OnLoadDataCompleteListener onLoadData;

    public void setOnLoadDataCompleteListener(OnLoadDataCompleteListener onLoadData) {
        this.onLoadData = onLoadData;
    }

    @Override
    protected List<TypeObject> doInBackground(NewsSource... params) {
        Context context = AppController.getInstance().getContext();
        // Only BONGDA_NEWS selects the first address; any other value, including null, selects the
        // second.
        String url = context.getString(params[0] == NewsSource.BONGDA_NEWS
                ? R.string.url_news_bongda : R.string.url_news_yahoo);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A non-200 status skips parsing, and finally still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(connection.getInputStream(), "UTF-8");
            List<TypeObject> list = new ArrayList<>();
            // Stays null until the first item tag, so channel-level title, description and link
            // tags are passed over instead of filling an entry.
            News news = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (tag.equals("item")) {
                    news = new News();
                    news.setType(-2);
                    // Added at once, so the tags that follow fill the entry already in the list; a
                    // tag met twice overwrites the earlier value.
                    list.add(news);
                } else if (news != null) {
                    switch (tag) {
                        case "title":
                            news.setTitle(parser.nextText());
                            break;
                        case "description":
                            // Html.fromHtml parses the markup and toString drops the styling,
                            // leaving plain text.
                            news.setDesc(Html.fromHtml(parser.nextText()).toString().trim());
                            break;
                        case "link":
                            news.setRefLink(parser.nextText());
                            break;
                        case "enclosure":
                            // Reads the attribute, not the text; gives null when the enclosure has
                            // no url attribute.
                            news.setThum(parser.getAttributeValue(null, "url"));
                            break;
                    }
                }
            }
            return list;
        } catch (Exception e) {
            Log.e("NewsLoader", url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(List<TypeObject> list) {
        if (onLoadData != null) {
            onLoadData.onLoadDataComplete(null, list);
        }
    }

    public enum NewsSource {
        BONGDA_NEWS,
        YAHOO_NEWS
    }
}

// Stand-in for the IMA SDK (not served): loads an HTML companion's content off the main thread
// and hands it to its view.
package app.json;

import android.os.AsyncTask;

public final class HtmlCompanionLoadTask extends AsyncTask<Void, Void, String> {
    public final HtmlCompanionView view;

    public HtmlCompanionLoadTask(HtmlCompanionView view) {
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... unused) {
        return view.companion.src;
    }

    @Override
    protected void onPostExecute(String content) {
        view.content = content;
    }
}

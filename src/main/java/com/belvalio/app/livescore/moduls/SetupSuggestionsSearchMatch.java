/*
 * Sets up an autocomplete search box over a list of rows. Setup fills the field with the last
 * saved search text, then filters objectList on a background task to MATCH_INFO items; when that
 * finishes, the results become the suggestion adapter. Choosing a suggestion, pressing Enter or
 * the IME search action saves the text under "Text_Search" and sends matches to
 * OnSearchMatchCompleteListener. setViewSearch and setObjectList must come before
 * setupSuggestionsSearch, and the adapter stays null until filtering ends, so searching or
 * updating suggestions before then throws.
 */
package com.belvalio.app.livescore.moduls;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.adapters.SuggestionsMatchAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.FilterMatch;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.StateHelper;

import java.util.ArrayList;
import java.util.List;

public class SetupSuggestionsSearchMatch implements TextWatcher, FilterMatch.OnFilterMatchCompleteListener,
        AdapterView.OnItemClickListener, View.OnFocusChangeListener, View.OnKeyListener, TextView.OnEditorActionListener {
    private Context context;
    /**
     * Found inside the view given to setViewSearch; every other method uses it.
     */
    private AutoCompleteTextView edtSearch;
    /**
     * The unfiltered rows given to the filter task; only read by setup.
     */
    private List<TypeObject> objectList;
    private OnSearchMatchCompleteListener onSearchMatchCompleteListener;
    /**
     * Built in onFilterMatchComplete; searchMatch and upDateListSuggestionsSearch read its current
     * suggestions.
     */
    private SuggestionsMatchAdapter adapter;
    private OtherUtils otherUtils;
    StateHelper stateHelper;

    public SetupSuggestionsSearchMatch(Context context) {
        this.context = context;
        otherUtils = OtherUtils.getInstance();
        stateHelper = StateHelper.getInstance(context);
    }

    public void setViewSearch(View vSearch) {
        edtSearch = vSearch.findViewById(R.id.view_search_content_edtContent);
    }

    public void setObjectList(List<TypeObject> objectList) {
        this.objectList = objectList;
    }

    public void setOnSearchMatchCompleteListener(OnSearchMatchCompleteListener onSearchMatchCompleteListener) {
        this.onSearchMatchCompleteListener = onSearchMatchCompleteListener;
    }

    /**
     * Keeps the listener order shown: focus and saved text first, then the filter task, then key
     * and editor listeners.
     */
    public void setupSuggestionsSearch() {
        String textSearch = stateHelper.getString("Text_Search", "");
        edtSearch.setText(textSearch);
        if (!textSearch.isEmpty()) {
            // Places the cursor after the restored text, e.g. "abc" puts it at position 3.
            edtSearch.setSelection(textSearch.length());
        }
        edtSearch.requestFocus();
        edtSearch.setOnFocusChangeListener(this);

        FilterMatch filterMatch = new FilterMatch();
        filterMatch.setOnFilterMatchCompleteListener(this);
        filterMatch.setFilterCondition(FilterMatch.FilterCondition.MATCH_INFO);
        // Runs on the thread-pool executor; onFilterMatchComplete receives the filtered list.
        filterMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objectList);

        edtSearch.setOnEditorActionListener(this);
        edtSearch.setOnKeyListener(this);
    }

    /**
     * Each completed filter replaces the adapter, so earlier suggestions are dropped.
     */
    @Override
    public void onFilterMatchComplete(List<TypeObject> listData) {
        adapter = new SuggestionsMatchAdapter(context, listData);
        edtSearch.setAdapter(adapter);

        Device device = Device.getInstance(context);
        // Limits the drop-down to half the screen height, e.g. 1920 pixels give 960.
        edtSearch.setDropDownHeight(device.getHeightScreen() / 2);

        edtSearch.setOnItemClickListener(this);

        otherUtils.showKeyboard(context);
    }

    public interface OnSearchMatchCompleteListener {
        void onSearchMatchComplete(List<TypeObject> listData);
    }

    /**
     * Needs a prior onFilterMatchComplete, since adapter is null until then.
     */
    public void upDateListSuggestionsSearch(List<TypeObject> objectListNew) {
        adapter.updateDataSuggestions(objectListNew);
    }

    /**
     * The chosen suggestion alone is sent to the listener as a one-item list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        stateHelper.putString("Text_Search", edtSearch.getText().toString());

        TypeObject typeObject = (TypeObject) parent.getItemAtPosition(position);
        List<TypeObject> listData = new ArrayList<>();
        listData.add(typeObject);

        if (onSearchMatchCompleteListener != null) {
            onSearchMatchCompleteListener.onSearchMatchComplete(listData);
        }
        otherUtils.hideKeyBoard(edtSearch);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Hides the keyboard only when the search field loses focus; other views passed in are
     * ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.view_search_content_edtContent: {
                if (hasFocus == false) {
                    otherUtils.hideKeyBoard(v);
                }
                break;
            }
        }
    }

    /**
     * Handles Enter only on key-up, so one press searches once; key-down and other keys return
     * false so the field still gets them.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isEnterAccept = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER: {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    searchMatch();
                    isEnterAccept = true;
                }
                break;
            }
        }
        return isEnterAccept;
    }

    /**
     * Text is saved even when the search fails and the toast is shown.
     */
    private void searchMatch() {
        stateHelper.putString("Text_Search", edtSearch.getText().toString());

        List<TypeObject> listData = adapter.getListSuggestions();
        // Needs both a non-empty suggestion list and non-empty text; either one empty shows the
        // no-data toast instead.
        if (listData.size() > 0 && edtSearch.getText().length() > 0) {
            if (onSearchMatchCompleteListener != null) {
                onSearchMatchCompleteListener.onSearchMatchComplete(listData);
            }
            otherUtils.hideKeyBoard(edtSearch);
        } else {
            Toast.makeText(context, R.string.text_msg_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the drop-down before searching; other editor actions return false and keep their
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnterAccept = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                edtSearch.dismissDropDown();
                searchMatch();
                isEnterAccept = true;
                break;
            }
        }
        return isEnterAccept;
    }
}

/*
 * Lets the user pick one of four match filters with radio buttons. An optional preselection from
 * the arguments is applied in onStart. Each radio change updates filterOption. OK reports the
 * choice to the listener and Cancel reports a cancel; both then dismiss the dialog.
 */
package com.belvalio.app.livescore.dialogs;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;

public class OptionFilterDialog extends ContentDialogFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Argument key for the preselected FilterOption.
     */
    public static final String FILTER_SELECTED = "filter_selected";
    private RadioGroup rdgOption;
    /**
     * The current choice: ALL from onCreate, then replaced by the arguments and by radio changes.
     */
    private FilterOption filterOption;
    private OnFilterSelectListener onFilterSelectedListener;

    /**
     * Optional; with no listener, both buttons only dismiss the dialog.
     */
    public void setOnFilterSelectListener(OnFilterSelectListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterOption = FilterOption.ALL;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_option_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rdgOption = view.findViewById(R.id.fragment_dialog_option_filter_rdgOption);
        view.findViewById(R.id.fragment_dialog_option_filter_acbOK).setOnClickListener(this);
        view.findViewById(R.id.fragment_dialog_option_filter_acbCancel).setOnClickListener(this);
        // Set before onStart calls check, so the preselected button also passes through
        // onCheckedChanged.
        rdgOption.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. With argument LIVE, a user who taps FT and then leaves and returns
        // to the dialog sees LIVE again.
        checkFilter();
    }

    private void checkFilter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments, when present, must hold a FilterOption under FILTER_SELECTED, because the
            // switch needs a non-null value.
            filterOption = (FilterOption) bundle.get(FILTER_SELECTED);
            switch (filterOption) {
                case ALL:
                    rdgOption.check(R.id.fragment_dialog_option_filter_rbAll);
                    break;
                case NEXT:
                    rdgOption.check(R.id.fragment_dialog_option_filter_rbNext);
                    break;
                case LIVE:
                    rdgOption.check(R.id.fragment_dialog_option_filter_rbLive);
                    break;
                case FULLTIME:
                    rdgOption.check(R.id.fragment_dialog_option_filter_rbFT);
                    break;
            }
        } else {
            // Without arguments, ALL is checked to match the default from onCreate.
            rdgOption.check(R.id.fragment_dialog_option_filter_rbAll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_dialog_option_filter_acbOK:
                if (onFilterSelectedListener != null) {
                    // The listener is told before the dialog is dismissed.
                    onFilterSelectedListener.onFilterSelected(filterOption);
                }
                dismiss();
                break;
            case R.id.fragment_dialog_option_filter_acbCancel:
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.onFilterCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other id, such as -1 when the group is cleared, leaves filterOption unchanged.
        switch (checkedId) {
            case R.id.fragment_dialog_option_filter_rbAll:
                filterOption = FilterOption.ALL;
                break;
            case R.id.fragment_dialog_option_filter_rbNext:
                filterOption = FilterOption.NEXT;
                break;
            case R.id.fragment_dialog_option_filter_rbLive:
                filterOption = FilterOption.LIVE;
                break;
            case R.id.fragment_dialog_option_filter_rbFT:
                filterOption = FilterOption.FULLTIME;
                break;
        }
    }

    /**
     * Each button press calls at most one of these methods, and only if a listener was set.
     */
    public interface OnFilterSelectListener {
        void onFilterSelected(FilterOption filterOption);
        void onFilterCancel();
    }

    /**
     * Enum values are Serializable, so one can be stored in the arguments bundle and read back by
     * cast.
     */
    public enum FilterOption {
        ALL,
        NEXT,
        LIVE,
        FULLTIME
    }
}

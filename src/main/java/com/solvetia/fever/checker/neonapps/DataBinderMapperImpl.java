/*
 * Turns an inflated layout view into its generated binding object: it translates Android layout
 * resource IDs into a private numbering from 1 to 12, then checks the view's root tag before
 * building the matching binding class. INTERNAL_LAYOUT_ID_LOOKUP drives getDataBinder, while the
 * nested InnerLayoutIdLookup table runs the other way, from tag string back to layout resource,
 * for getLayoutId. InnerBrLookup supplies the single binding-variable name, and
 * collectDependencies adds the base adapters mapper from the data binding library. Both static
 * tables are filled once in static initializers and are then only read by the methods here.
 */
package com.solvetia.fever.checker.neonapps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddTempBindingImpl;
import app.databinding.DataListBindingImpl;
import app.databinding.DataTableBindingImpl;
import app.databinding.DiaryBindingImpl;
import app.databinding.ExitBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.ImpEventBindingImpl;
import app.databinding.ReminderBindingImpl;
import app.databinding.ReportBindingImpl;
import app.databinding.SplashBindingImpl;
import app.databinding.StartBindingImpl;
import app.databinding.StatisticsBindingImpl;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource ID to the case number used by the switch in getDataBinder; the
     * initial capacity of 12 matches the twelve entries below. A resource ID missing from this
     * table reads back as 0, and no case uses 0, so 0 means a layout this mapper does not handle.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_analyze, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_analyze_data, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_temp_data, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_diary, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistics, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dailyreminder_activity, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.datatotrack_activity, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exit_layout, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.importantevent_activity, 12);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, and the check below turns that 0 into
        // the null result at the end of the method; for example R.layout.activity_home gives 4,
        // while any unlisted layout ID gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is read only for a known layout, so an untagged view for an unknown layout
            // still just returns null, while for a known layout a missing tag is an error rather
            // than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag and throws on any other. For example,
            // activity_analyze is internal id 1, needs tag "layout/activity_analyze_0" and gives
            // StatisticsBindingImpl, while activity_statistics (id 8) gives
            // ReportBindingImpl.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_analyze_0".equals(tag)) {
                        return new StatisticsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_analyze is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_analyze_data_0".equals(tag)) {
                        return new DataTableBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_analyze_data is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_body_temp_data_0".equals(tag)) {
                        return new AddTempBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_body_temp_data is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_main_0".equals(tag)) {
                        // When MainActivity inflates activity_main through DataBindingUtil, this
                        // is the binding that reaches its AbstractSplashBinding field, provided
                        // the layout's root view carries exactly this tag.
                        return new SplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_my_diary_0".equals(tag)) {
                        return new DiaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_diary is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/activity_start_0".equals(tag)) {
                        return new StartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/activity_statistics_0".equals(tag)) {
                        return new ReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/dailyreminder_activity_0".equals(tag)) {
                        return new ReminderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dailyreminder_activity is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/datatotrack_activity_0".equals(tag)) {
                        return new DataListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for datatotrack_activity is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/exit_layout_0".equals(tag)) {
                        return new ExitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for exit_layout is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/importantevent_activity_0".equals(tag)) {
                        return new ImpEventBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for importantevent_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP, because each of the
        // twelve numbered cases either returns or throws and the table produces no other values.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unknown tag, so callers see 0 for no layout in
        // both cases.
        if (tag == null) {
            return 0;
        }
        // Worked example: "layout/activity_home_0" gives R.layout.activity_home, which
        // getDataBinder maps to case 4 and a HomeBindingImpl; the tag must match exactly,
        // including the _0 suffix.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key yields null from the HashMap, and that null is turned into 0 here rather
        // than unboxed, which would throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id it lacks, so only id 0 resolves, to "_all", and
        // every other id comes back null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list holding one mapper, the base adapters mapper from the data
        // binding library; the size hint of 1 matches that single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Binding-variable id to name table with one entry, id 0 for "_all", filled once when the
         * class initializes and read by convertBrIdToString.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);
        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Reverse of the tag checks in getDataBinder: each key is the exact tag string that one
         * switch case accepts, and each value is the layout resource that
         * INTERNAL_LAYOUT_ID_LOOKUP maps to that case. Adding a layout means updating both tables
         * and the switch together, or getLayoutId and getDataBinder will disagree.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);
        static {
            sKeys.put("layout/activity_analyze_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_analyze);
            sKeys.put("layout/activity_analyze_data_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_analyze_data);
            sKeys.put("layout/activity_body_temp_data_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_body_temp_data);
            sKeys.put("layout/activity_home_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_home);
            sKeys.put("layout/activity_main_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_main);
            sKeys.put("layout/activity_my_diary_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_my_diary);
            sKeys.put("layout/activity_start_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_start);
            sKeys.put("layout/activity_statistics_0", com.solvetia.fever.body.temperature.neonapps.R.layout.activity_statistics);
            sKeys.put("layout/dailyreminder_activity_0", com.solvetia.fever.body.temperature.neonapps.R.layout.dailyreminder_activity);
            sKeys.put("layout/datatotrack_activity_0", com.solvetia.fever.body.temperature.neonapps.R.layout.datatotrack_activity);
            sKeys.put("layout/exit_layout_0", com.solvetia.fever.body.temperature.neonapps.R.layout.exit_layout);
            sKeys.put("layout/importantevent_activity_0", com.solvetia.fever.body.temperature.neonapps.R.layout.importantevent_activity);
        }
    }
}

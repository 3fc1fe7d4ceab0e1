/*
 * Reads the current event's subevents once, in onCreate, and lists their names; a tap opens the
 * detail screen for the subevent at that position. Data loaded later shows only in a new instance.
 */
package net.lanranor.appgrade.subevent;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.Subevent;

/**
 * The current event's home: its subevents by name.
 */
public class SubeventListFragment extends ListFragment {
    private List<Subevent> mSubevents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSubevents and the adapter's names share one order, which makes the clicked position a
        // valid index into mSubevents.
        mSubevents = Subevent.retrieveList(AppgradeApplication.getCurrentEventSlug());
        List<String> names = new ArrayList<>();
        for (Subevent subevent : mSubevents) {
            names.add(subevent.getName());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        ((BaseActivity) getActivity()).switchContent(SubeventDetailFragment.newInstance(mSubevents.get(position).getId()));
    }
}

/*
 * getView hands every row to the subclass's createView, while the count, items and ids come from
 * list. The list is held by reference, so the adapter shows whatever the caller's list holds after
 * a notify.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list; subclasses make the row views.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Assigning this field directly skips the notifyDataSetChanged that bindData makes.
     */
    public List<T> list;

    public AppBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount never has to check for null.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);

    /** Shows another list; null shows none. */
    public void bindData(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows above it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }
}

package com.jalbevio.dnotes.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView: attach it once, then set the listener.
 */
public final class RecyclerViewSelection {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private RecyclerViewSelection(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        int position = RecyclerViewSelection.this.recyclerView.getChildAdapterPosition(clicked);
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClicked(RecyclerViewSelection.this.recyclerView, position, clicked);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static RecyclerViewSelection attach(RecyclerView recyclerView) {
        return new RecyclerViewSelection(recyclerView);
    }

    public RecyclerViewSelection setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView parent, int position, View view);
    }
}

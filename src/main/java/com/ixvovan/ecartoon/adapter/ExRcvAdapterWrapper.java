/*
 * Wraps another RecyclerView adapter and adds one optional footer row after its items. Every
 * position below the inner item count maps to the same position in the inner adapter, so view
 * types, holders, binding and change notifications pass through without shifting. Only the
 * position equal to the inner count is the footer. spanFooter makes the footer fill a whole row
 * under a GridLayoutManager, and it runs both at construction and on attach.
 */
package com.ixvovan.ecartoon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表适配器加一个底部行（LoadingFooter 的视图）。
 * 前 getItemCount() 个位置原样交给内部适配器，底部行在最后；没设底部行时与内部适配器完全一样。
 * 内部适配器的数据变化通知会转发出来，网格布局中底部行占满一整行
 */
public class ExRcvAdapterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 底部行的类型，避开内部适配器常用的小整数 */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * The inner adapter must not use TYPE_FOOTER as one of its own view types.
     */
    private final T adapter;
    /**
     * Null means there is no footer row at all.
     */
    private View footerView;

    public ExRcvAdapterWrapper(T adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        // Positions need no shifting when forwarded, because the footer comes after every inner
        // item.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A block move is forwarded as itemCount single moves, each from fromPosition + i
                // to toPosition + i.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
        spanFooter(layoutManager);
    }

    public void setFooterView(View footerView) {
        // If a footer already existed, its row is refreshed; otherwise a new row is announced at
        // the inner item count, for example at position 10 after 10 inner items.
        boolean had = this.footerView != null;
        this.footerView = footerView;
        if (had) {
            notifyItemChanged(adapter.getItemCount());
        } else {
            notifyItemInserted(adapter.getItemCount());
        }
    }

    private boolean isFooter(int position) {
        // For example, with 10 inner items the footer is position 10 and getItemCount returns 11.
        return footerView != null && position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // 底部行总是占满宽度
            if (footerView.getParent() == null) {
                footerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is not bound; it shows whatever the caller put into the view.
        if (isFooter(position)) {
            return;
        }
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 构造时给的可能不是列表实际用的布局管理器
        spanFooter(recyclerView.getLayoutManager());
    }

    /**
     * 网格布局中底部行占满所有列，其余位置按原来的规则
     */
    private void spanFooter(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
        // A lookup already of this class means the footer is handled, so the constructor and
        // onAttachedToRecyclerView never wrap it twice.
        if (old instanceof FooterSpanSizeLookup) {
            return;
        }
        gridLayoutManager.setSpanSizeLookup(new FooterSpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 columns and 10 inner items, position 10 gets span 3, while positions 0 to
                // 9 keep the sizes from the previous lookup.
                if (isFooter(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return old.getSpanSize(position);
            }
        });
    }

    /**
     * A marker type only, checked with instanceof in spanFooter.
     */
    private abstract static class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    }
}

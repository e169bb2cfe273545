package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

/**
 * Empty view placed inside a NavigationView in the layout. Once attached it gives the menu item
 * views of the NavigationView a long-click listener and reports long presses to the hosting
 * activity, when that activity implements OnNavigationItemLongClickListener.
 */
public class NavigationItemLongPressInterceptor extends View {

    private RecyclerView menuView;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            setLongClickListener(view);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    public interface OnNavigationItemLongClickListener {
        void onNavigationItemLongClick(SelectedItem item, View view);
    }

    /**
     * The long-pressed entry, kept as its position in the NavigationView's menu list.
     */
    public static class SelectedItem {
        private final int position;

        public SelectedItem(int position) {
            this.position = position;
        }

        /**
         * Id of the long-pressed menu item, View.NO_ID when the entry is not a menu item.
         */
        public int getItemId(NavigationView navigationView) {
            RecyclerView recyclerView = findMenuView(navigationView);
            if (recyclerView != null) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null && holder.itemView instanceof NavigationMenuItemView) {
                    return ((NavigationMenuItemView) holder.itemView).getItemData().getItemId();
                }
            }
            return View.NO_ID;
        }
    }

    public NavigationItemLongPressInterceptor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The menu list of a NavigationView is its RecyclerView child.
     */
    @Nullable
    private static RecyclerView findMenuView(ViewGroup navigationView) {
        for (int i = 0; i < navigationView.getChildCount(); i++) {
            View child = navigationView.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        return null;
    }

    @Nullable
    private OnNavigationItemLongClickListener getListener() {
        // The view may get a themed wrapper of the activity as its context.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof OnNavigationItemLongClickListener) {
                return (OnNavigationItemLongClickListener) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void setLongClickListener(View view) {
        // Only menu items; the header and separators keep their own touch handling.
        if (view instanceof NavigationMenuItemView) {
            view.setOnLongClickListener(v -> {
                OnNavigationItemLongClickListener listener = getListener();
                int position = menuView == null ? RecyclerView.NO_POSITION : menuView.getChildAdapterPosition(v);
                if (listener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                listener.onNavigationItemLongClick(new SelectedItem(position), v);
                return true;
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof NavigationView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            menuView = findMenuView((NavigationView) parent);
            if (menuView != null) {
                menuView.addOnChildAttachStateChangeListener(childAttachListener);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    setLongClickListener(menuView.getChildAt(i));
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (menuView != null) {
            menuView.removeOnChildAttachStateChangeListener(childAttachListener);
            menuView = null;
        }
        super.onDetachedFromWindow();
    }
}

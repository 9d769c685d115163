// Stand-in for the SheetMenu library, which no registry here serves: a small working replacement
// with only the members that the app calls. show() lists the menu's items under the title in a
// dialog; tapping one closes it and hands that MenuItem to the click listener.

package ru.whalemare.sheetmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

public class SheetMenu {
    private final Context context;
    private String title;
    private int menu;
    private MenuItem.OnMenuItemClickListener click;

    private SheetMenu(Context context) {
        this.context = context;
    }

    public static SheetMenu with(Context context) {
        return new SheetMenu(context);
    }

    public SheetMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public SheetMenu setMenu(int menu) {
        this.menu = menu;
        return this;
    }

    public SheetMenu setClick(MenuItem.OnMenuItemClickListener click) {
        this.click = click;
        return this;
    }

    public void show() {
        final MenuBuilder items = new MenuBuilder(context);
        new MenuInflater(context).inflate(menu, items);
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.getItem(i).getTitle();
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (click != null) {
                    click.onMenuItemClick(items.getItem(which));
                }
            }
        }).show();
    }
}

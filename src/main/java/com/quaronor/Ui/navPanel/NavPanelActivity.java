package com.quaronor.Ui.navPanel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.leanback.widget.ViewHolderTask;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.adapter.LeftMenuAdapter;
import com.quaronor.navigation.menu.NavMenuItems;
import com.quaronor.widgets.VerticalNavigationView;

import java.util.ArrayList;

/**
 * Hosts the vertical navigation menu, with buttons to open and close it. Menu picks and panel
 * toggles come back through NavOptionListener.
 */
public class NavPanelActivity extends AppCompatActivity implements NavOptionListener {

    private VerticalNavigationView verticalNavigationMenu;
    private Button showButton;
    private Button hideButton;
    private ArrayList<NavItem> navItems = new ArrayList<>();
    /**
     * Passed to the menu once in populateNavItems. It is never changed here, so it stays at 0.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_panel);

        // Find the vertical navigation menu in the layout
        verticalNavigationMenu = findViewById(R.id.verticalNavigationMenu);

        // Find the "Show" button in the layout
        showButton = findViewById(R.id.showButton);

        // Set click listener for the "Show" button
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the vertical navigation menu
                verticalNavigationMenu.toggleDrawer(true);
            }
        });

        // Find the "Hide" button in the layout
        hideButton = findViewById(R.id.hideButton);

        // Set click listener for the "Hide" button
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the vertical navigation menu
                verticalNavigationMenu.toggleDrawer(false);
            }
        });

        // Populate the navItems list
        populateNavItems();
    }

    /**
     * Builds eight placeholder items and installs the menu adapter. onCreate calls it only after
     * verticalNavigationMenu has been looked up, because this method dereferences that field.
     */
    private void populateNavItems() {
        // Create sample navigation items and add them to the navItems list
        NavItem item1 = new NavItem("1", "Search", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item2 = new NavItem("2", "Live Tv", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item3 = new NavItem("3", "Programmes", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item4 = new NavItem("4", "Anchors", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item5 = new NavItem("5", "Videos", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item6 = new NavItem("6", "Favourites", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item7 = new NavItem("7", "Notification", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);
        NavItem item8 = new NavItem("8", "Settings", "Demo User ",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null);

        // Add items to the navItems list
        navItems.add(item1);
        navItems.add(item2);
        navItems.add(item3);
        navItems.add(item4);
        navItems.add(item5);
        navItems.add(item6);
        navItems.add(item7);
        navItems.add(item8);

        // The adapter is filled with the default menu entries, not with navItems
        LeftMenuAdapter adapter = new LeftMenuAdapter(this,
                NavMenuItems.createDefault(this),this);


        verticalNavigationMenu.setAdapter(adapter);

        // The task is given a view holder and clicks its row after 500 ms.
        verticalNavigationMenu.setSelectedPosition(selectedPosition, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                // Programmatically trigger a click event
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // performClick goes through the row's own click listener, just as a user
                        // press would.
                        viewHolder.itemView.performClick();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onOptionSelected(Object item,int position, String tag) {
        // The cast assumes every item passed in is a NavItem. Any other type throws
        // ClassCastException.
        NavItem navItem = (NavItem) item;
        // Show a toast with the title of the selected option
        Toast.makeText(this, "Option " + navItem.getTitle() + " selected", Toast.LENGTH_SHORT).show();
          }

    /**
     * Panel open and close notifications are ignored in this activity.
     */
    @Override
    public void onPanelToggled(boolean shouldOpen, String reason) {

    }
}

/*
 * Base for list screens. onCreate builds the screen through setUpActivity, then fills a grid with
 * the simple class names from getActivityClasses. Each row resolves its name to an activity in the
 * app's package and shows that activity's manifest label. A tap starts the activity through
 * IntentLauncher, so the interstitial helper decides when the start happens.
 */
package com.mivorio.dev623844.app680693;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's pages, each by its manifest label, and opens the one tapped.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpActivity sets the content layout, so it must run before findViewById looks up the
        // recycler; otherwise the lookup finds no view.
        setUpActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // One column is only the requested count: DashboardTest shows the span count becoming 3 on
        // a 1200px-wide screen.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new PageAdapter(getActivityClasses()));
    }

    private ComponentName getPage(String simpleName) {
        // For example, "Gallery106949" becomes the package name, a dot, then Gallery106949,
        // relative to this app's own package.
        return new ComponentName(this, getPackageName() + "." + simpleName);
    }

    final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] pages;

        PageAdapter(String[] pages) {
            this.pages = pages;
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ComponentName page = getPage(pages[position]);
            CharSequence label = pages[position];
            try {
                PackageManager packageManager = getPackageManager();
                // The label is read from the manifest entry, so the dashboard shows "Gallery"
                // rather than the class name when the activity is declared.
                label = packageManager.getActivityInfo(page, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: the class name stands in for the label.
            }
            ((TextView) holder.itemView).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent names its component explicitly, so no action or category matching
                    // is involved in the start.
                    IntentLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(page));
                }
            });
        }
    }
}

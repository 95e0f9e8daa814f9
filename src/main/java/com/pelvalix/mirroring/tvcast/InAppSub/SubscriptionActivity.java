/*
 * Shows the subscription products stored in ProductCache.skuDetails and starts a purchase when one
 * is tapped. onCreate picks a theme, then builds the list and the close button. It then creates
 * billingClient through AppHelper.createDelegate with a PurchaseHandler and passes it a
 * SubscriptionBillingListener; those listeners, not this class, handle the billing results. The
 * adapter reads the shared static list on every bind and count.
 */
package com.pelvalix.mirroring.tvcast.InAppSub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.request.subscription.SubscriptionBillingListener;
import app.image.request.subscription.SubscriptionCloseListener;
import app.image.request.subscription.product.ProductCache;
import app.image.request.subscription.purchase.PurchaseHandler;

import c.b.a.a.b;
import c.i.a.AppHelper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.pelvalix.mirroring.tvcast.R;

/**
 * The subscription screen: lists the subscription products the hub looked up (ProductCache) once
 * its own billing client is connected, and starts the billing flow for the product tapped.
 */
public class SubscriptionActivity extends AppCompatActivity {

    public View loadingView;
    public View contentView;
    public ProductAdapter adapter;
    public b billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views use
        // it.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        loadingView = findViewById(R.id.loading_subscription);
        contentView = findViewById(R.id.content_subscription);
        RecyclerView products = findViewById(R.id.rv_subscription_products);
        products.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter();
        products.setAdapter(adapter);
        findViewById(R.id.btn_close_subscription).setOnClickListener(new SubscriptionCloseListener(this));

        billingClient = AppHelper.createDelegate(this, new PurchaseHandler(this));
        billingClient.f(new SubscriptionBillingListener(this));
    }

    public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_product, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions index straight into the static list, so it must not shrink between
            // getItemCount and binding.
            final SkuDetails skuDetails = ProductCache.skuDetails.get(position);
            ((TextView) holder.itemView).setText(skuDetails.getSku());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped product's SkuDetails goes into BillingFlowParams, which is handed
                    // to billingClient together with this activity.
                    billingClient.c(SubscriptionActivity.this,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return ProductCache.skuDetails == null ? 0 : ProductCache.skuDetails.size();
        }
    }
}

package app.billing.consent;

import app.purchases.PurchaseStore;

import billing.client.f_2;
import billing.client.l_2;

import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.util.List;

public final class PurchaseDataHolder implements l_2 {
    public static final PurchaseDataHolder INSTANCE = new PurchaseDataHolder();

    public final void a(f_2 billingResult, List purchases) {
        int show_count = Main_CastfacebookLive_tv_screenmirror.show_count;
        System.out.println("mypurchase 1 = ");
        try {
            PurchaseStore.purchases = purchases;
            System.out.println("mypurchase 0 = " + purchases.get(0));

        } catch (Exception e) {
        }
    }
}

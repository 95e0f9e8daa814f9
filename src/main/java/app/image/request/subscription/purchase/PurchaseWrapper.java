/*
 * Wraps one PurchaseHandler, set once in the constructor.
 */
package app.image.request.subscription.purchase;

public final class PurchaseWrapper {

    public final PurchaseHandler inner;

    public PurchaseWrapper(PurchaseHandler inner) {
        this.inner = inner;
    }
}

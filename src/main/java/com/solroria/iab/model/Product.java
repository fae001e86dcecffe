/*
 * Holds one in-app product's fields as public finals, each set once by the constructor.
 */
package com.solroria.iab.model;

/**
 * A product offered for in-app purchase.
 */
final public class Product {

    public final String id, type, title, description, price, currency;
    public final int purchaseState, order;
    public final long priceMicros;

    /**
     * The parameter order differs from the field declarations: purchaseState comes right after
     * type, and order comes last.
     */
    public Product(String id, String type, int purchaseState, String title, String description, String price,
                   String currency, long priceMicros, int order) {
        this.id = id;
        this.type = type;
        this.purchaseState = purchaseState;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currency = currency;
        this.priceMicros = priceMicros;
        this.order = order;
    }
}

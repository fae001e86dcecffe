/*
 * Builds a list with one row per product of the application's BillingManager, title and
 * description on two lines. A tap asks InAppBillingService to buy that product and shows a long
 * toast for a true or false answer.
 */
package com.solroria.iab.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingService;
import com.solroria.iab.BillingProvider;
import com.solroria.iab.model.Product;
import com.solroria.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the application's products; choosing one asks the store to buy it and shows its answer.
 */
public class BillingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement BillingProvider, else this cast throws.
        final Product[] products = ((BillingProvider) getApplication()).getBillingManager().getProducts();
        List<String> rows = new ArrayList<>();
        for (Product product : products) {
            rows.add(product.title + "\n" + product.description);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // position indexes products directly because the rows were added in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> Toast.makeText(this,
                InAppBillingService.buy(products[position].id) ? R.string.PurchasePaid : R.string.PurchaseNotPaid,
                Toast.LENGTH_LONG).show());
        setContentView(list);
    }
}

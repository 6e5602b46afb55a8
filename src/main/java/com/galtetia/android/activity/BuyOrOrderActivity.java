/*
 * Collects a quantity and a product identifier for one purchase, checks them, and forwards them as
 * an order list to the confirmation screen. onCreate reads an optional "ItemList" extra; when it
 * holds items, the first item's productId fills the color field and the field is locked. On the
 * buy button, checkInput validates both fields. onClick then either sets the quantity on the first
 * incoming item or builds a new OrderDetail, passes the list on as "ItemList" to
 * OrderConfirmActivity, and closes. The list button instead returns result code 2 with the
 * starting intent.
 */
package com.galtetia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.OrderDetail;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.view.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyOrOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private TextView titleView;
	private ImageView backView;
	private Button buyButton;
    private Button listButton;
    private EditText countInput;
    private EditText colorInput;
    /**
     * Replaced in onCreate by the "ItemList" extra, which is null when the extra is absent;
     * onClick then builds a fresh one-element list.
     */
    private List items = new ArrayList();
    private UserSession appHelper;

	/**
	 * Returns true only when the count is non-empty and above zero and the color text is
	 * non-empty; otherwise it shows the message for the first rule that failed. For example, count
	 * "0" gives order_cnt_too_small, and an empty count gives order_need_cnt without the color
	 * being checked.
	 */
	private boolean checkInput() {
		String msg = "";
		boolean ok = false;
		
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before any check, whether or not the input passes.
		m.hideSoftInputFromWindow(countInput.getWindowToken(), 0);

		// The do/while(false) block lets each failed rule break out with its message into the
		// shared dialog code below; ok becomes true only after every check has passed.
		do {
			if (countInput.getText() != null && countInput.getText().length() > 0) {
                // A count of "3" passes this check; "0" or "-2" stops with the too-small message.
                int cnt = Integer.parseInt(countInput.getText().toString());;
                if (cnt <= 0) {
                	msg = getString(R.string.order_cnt_too_small);
                	break;
                }
            } else {
            	msg = getString(R.string.order_need_cnt);
            	break;
            }
			
			if (colorInput.getText() == null || colorInput.getText().length() == 0) {
            	msg = getString(R.string.order_need_color);
            	break;
            }
			
			ok = true;
		} while(false);
		
		if (!ok) {
			MessageDialog errorDlg = new MessageDialog(BuyOrOrderActivity.this, msg);
			errorDlg.setGravity(Gravity.CENTER, 0, 0);
			errorDlg.setType(1);
			errorDlg.show();
		}
		return ok;
	}

	@Override
	public void onResponse(String finalUrl, JSONObject json,
			AjaxStatus data) {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.order_buy:
			if (checkInput()) {
				// 跳转到确认订单页面
				Intent loginIntent =
				        new Intent(BuyOrOrderActivity.this, OrderConfirmActivity.class);
				// With incoming items, only the first item's quantity is overwritten; its
				// productId and any further items pass through unchanged.
				if (items != null && items.size() > 0) {
					OrderDetail od = (OrderDetail)(items.get(0));
					od.quantity = countInput.getText().toString();
				} else {
					// Without incoming items, the editable color text becomes the productId of a
					// new single item.
					OrderDetail od = new OrderDetail();
					
					od.productId = colorInput.getText().toString();
					od.quantity = countInput.getText().toString();
					items = new ArrayList();
					items.add(od);
				}
				// The confirmation screen reads this same "ItemList" key and casts it back to
				// ArrayList.
				loginIntent.putExtra("ItemList", (Serializable)items);
				startActivity(loginIntent);
			    // Closing here means Back on the confirmation screen does not return to this form.
			    finish();
			}
			break;
		case R.id.order_list:
			// Hands the starting intent back with result code 2 so the caller can tell this choice
			// apart from a plain close.
			setResult(2, getIntent());
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buyorcart);

	    appHelper = UserSession.getInstance(this);

		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = getString(R.string.order_deal);
		titleView.setText(title);
		
		backView = (ImageView) findViewById(R.id.top_view_back);
        backView.setOnClickListener(this);
        
        buyButton = (Button) findViewById(R.id.order_buy);
        buyButton.setOnClickListener(this);
        
        listButton = (Button) findViewById(R.id.order_list);
        listButton.setOnClickListener(this);
        
        countInput = (EditText) findViewById(R.id.order_count);
        colorInput = (EditText) findViewById(R.id.order_color);
        
        // The incoming list is kept so that onClick can reuse its first item.
        items = (List) getIntent().getSerializableExtra("ItemList");
        if (items != null && items.size() > 0) {
        	colorInput.setText("" + ((OrderDetail)(items.get(0))).productId);
        	colorInput.setEnabled(false);
        	colorInput.setFocusable(false);
        } else {
        	colorInput.setEnabled(true);
        }
	}
}

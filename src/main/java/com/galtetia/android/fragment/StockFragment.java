/*
 * Drives a stock query screen. onCreateView checks the session first: an incomplete profile
 * redirects to the home tab, an unaudited one gets blocking listeners, and otherwise it wires the
 * search field, the filter button and the warehouse picker. The selected warehouse is kept in
 * fchrId and orgId, set either by applyWarehouse from the org list or by onActivityResult from the
 * picker. searchColor validates the typed text and asks StockInfoModel for stock, and onResponse
 * receives both the warehouse and stock results. The stock model's listener is added in
 * onCreateView and removed in onDestroyView.
 */
package com.galtetia.android.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.StockAdapter;
import com.galtetia.android.activity.RegionSelectActivity;
import com.galtetia.android.model.OrgInfo;
import com.galtetia.android.model.StockInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.RegionSelectModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.StockInfoModel;
import com.galtetia.android.view.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StockFragment extends BaseFragment
  implements View.OnClickListener, ResponseListener
{
  private EditText searchEdit;
  private ListView stockListView;
  private TextView warehouseText;
  private ImageView wareButton;
  private Button filterButton;
  /**
   * Replaced, not refilled, by each stock response, so it always holds the list given to the
   * current adapter.
   */
  private List stockItems = new ArrayList();
  private StockInfoModel stockRequest;
  private StockAdapter stockAdapter;
  private UserSession userManager;
  private RegionSelectModel warehouseRequest;
  private List warehouses = new ArrayList();
  /**
   * fchrId and orgId identify the selected warehouse and are sent with each search; auditState
   * must equal "1" for the query screen to be enabled.
   */
  private String fchrId; private String orgId; private String userType; private String auditState;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.userManager = UserSession.getInstance(getActivity());
    View view = inflater.inflate(R.layout.fragment_stock, null);
    // userType holds the user's own org id, which applyWarehouse compares with warehouse org ids
    // and searchColor sends with each query.
    this.userType = this.userManager.userInfo.orgId;
    this.auditState = this.userManager.userInfo.status;
    // With incomplete public or user info, the fragment replaces itself with HomeFragment under
    // the "tab_four" tag and then sets the tab icons and indicators by hand so that the user tab
    // shows as active.
    if ((this.userManager.isPubInfoIncomplete()) || (this.userManager.isUserInfoIncomplete())) {
      MessageDialog messageDialog = new MessageDialog(getActivity(), getActivity().getString(R.string.user_info_not_login));
      messageDialog.setGravity(Gravity.CENTER, 0, 0);
      messageDialog.show();
      TabsFragment tabsFragment = (TabsFragment)getFragmentManager().findFragmentById(R.id.tabs_fragment);
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.replace(R.id.fragment_container, new HomeFragment(), "tab_four");
      transaction.commit();
      tabsFragment.homeIcon.setImageResource(R.drawable.footer_home_icon);
      tabsFragment.searchIcon.setImageResource(R.drawable.footer_search_icon);
      tabsFragment.userIcon.setImageResource(R.drawable.footer_user_active_icon);
      tabsFragment.homeIndicator.setVisibility(View.INVISIBLE);
      tabsFragment.searchIndicator.setVisibility(View.INVISIBLE);
      tabsFragment.userIndicator.setVisibility(View.VISIBLE);
    } else if (!this.auditState.equals("1")) {
      MessageDialog messageDialog = new MessageDialog(getActivity(), getActivity().getString(R.string.user_info_not_audit));
      messageDialog.setGravity(Gravity.CENTER, 0, 0);
      messageDialog.show();
      this.filterButton = ((Button)view.findViewById(R.id.search_filter));
      this.filterButton.setOnClickListener(new NotAuditClickListener(this));

      this.searchEdit = ((EditText)view.findViewById(R.id.search_color_num));
      this.searchEdit.setOnEditorActionListener(new NotAuditEditorActionListener(this));
    } else {
      // The model is reused when the view is recreated; the listener is added on each creation and
      // removed in onDestroyView.
      if (this.stockRequest == null) {
        this.stockRequest = new StockInfoModel(getActivity());
      }
      this.stockRequest.addListener(this);
      this.warehouseText = ((TextView)view.findViewById(R.id.search_ware));
      this.warehouseText.setOnClickListener(this);
      this.wareButton = ((ImageView)view.findViewById(R.id.search_ware_button));
      this.wareButton.setOnClickListener(this);
      this.filterButton = ((Button)view.findViewById(R.id.search_filter));
      this.searchEdit = ((EditText)view.findViewById(R.id.search_color_num));
      this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

      this.filterButton.setOnClickListener(this);
      this.stockListView = ((ListView)view.findViewById(R.id.list_view_stock));
      this.warehouses = this.userManager.getOrgList();
      // A null or empty cached org list triggers a warehouse request; onResponse then caches the
      // rows and applies them. Otherwise the cached list is applied at once.
      if ((this.warehouses == null) || (this.warehouses.size() <= 0)) {
        if (this.warehouseRequest == null)
          this.warehouseRequest = new RegionSelectModel(getActivity());
        this.warehouseRequest.addListener(this);
        try {
          // pubInfo is copied from the session before each request, as searchColor also does.
          this.warehouseRequest.pubInfo = this.userManager.pubInfo;
          this.warehouseRequest.selectRegion();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        applyWarehouse(this.warehouses);
      }
    }return view;
  }

  /**
   * Picks the initial warehouse. For other types it selects the first OrgInfo whose orgId equals
   * userType, so userType "5" selects the entry with orgId "5"; with no match, fchrId, orgId and
   * the label keep their previous values.
   */
  private void applyWarehouse(List warehouses) {
    // User types 1 and 2 query nationwide; others use the warehouse matching their type
    if ((this.userType.equals("1")) || (this.userType.equals("2")))
    {
      this.warehouseText.setText("全国");
      // The nationwide choice sets only orgId to "0" and leaves fchrId as it was.
      this.orgId = "0";
    } else {
      for (Iterator construction = warehouses.iterator(); construction.hasNext();) { Object element = construction.next();
        OrgInfo info = (OrgInfo)element;
        if ((info.orgId == null) || (!info.orgId.equals(this.userType))) continue;
        this.fchrId = info.fchrId;
        this.orgId = info.orgId;
        String name = info.fchrName;
        this.warehouseText.setText(name);
        break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the picker started in onClick; a null data intent leaves the current
    // selection unchanged.
    if ((requestCode == 1) && 
      (data != null)) {
      this.fchrId = data.getStringExtra("fchrID");
      this.orgId = data.getStringExtra("orgId");
      String name = data.getStringExtra("fchrName");
      this.warehouseText.setText(name);
    }
  }

  @Override
  public void onResponse(String event, JSONObject data, AjaxStatus status)
  {
    // Both request kinds report here and are told apart by the URL suffix of event; a response is
    // handled only when its returnCode is "0000".
    if ((event.endsWith("/sale/stockInfo")) && 
      (this.stockRequest.pubInfo.returnCode.equals("0000"))) {
      StockInfo stockInfo = this.stockRequest.stockInfo;
      // total is parsed as an int, so a non-numeric value throws NumberFormatException; a positive
      // total shows a brief notice before the list is rebuilt.
      int pageNumber = Integer.parseInt(stockInfo.total);
      if (pageNumber > 0) {
        MessageDialog messageDialog = new MessageDialog(getActivity(), getActivity().getString(R.string.query_confirm_msg));
        messageDialog.setGravity(Gravity.CENTER, 0, 0);
        messageDialog.setDuration(1);
        messageDialog.show();
      }

      this.stockItems.clear();
      this.stockItems = stockInfo.items;

      // A new adapter is built for every response, with the current orgId.
      this.stockAdapter = new StockAdapter(getActivity(), this.stockItems, this.orgId);

      this.stockListView.setAdapter(this.stockAdapter);
    }
    if ((event.endsWith("/sale/getAllWarehouse")) && 
      (this.warehouseRequest.pubInfo.returnCode.equals("0000"))) {
      ArrayList regionList = this.warehouseRequest.regionInfo.rows;
      // The rows are cached in the session, so later views apply them without a request.
      this.userManager.setOrgList(regionList);
      applyWarehouse(regionList);
    }

    // The warehouse listener is dropped after any response, including a stock one, so it serves a
    // single load; stockRequest keeps its listener until onDestroyView.
    if (this.warehouseRequest != null)
      this.warehouseRequest.removeListener(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onDestroyView()
  {
    // stockRequest is null when the view took the incomplete-profile or unaudited branch, hence
    // the check.
    if (this.stockRequest != null) {
      this.stockRequest.removeListener(this);
    }
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.search_filter:
      searchColor();
      break;
    case R.id.search_ware:
    case R.id.search_ware_button:
      // The warehouse label and its arrow both open the region picker with "from" set to
      // "STOCK_QUERY"; its result arrives in onActivityResult under request code 1.
      Intent intent = new Intent(getActivity(), RegionSelectActivity.class);
      intent.putExtra("from", "STOCK_QUERY");
      startActivityForResult(intent, 1);
      getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
      break;
    default:
      break;
    }
  }

  /**
   * Called from the filter button and from the IME search action. Empty text and text over 20
   * characters only show a notice: a 21-character entry is rejected, while a 20-character one is
   * sent. Otherwise the search uses the current warehouse and userType, and its result arrives
   * through onResponse.
   */
  final void searchColor()
  {
    Resources resources = getActivity().getApplicationContext().getResources();
    String searchText = this.searchEdit.getText().toString();
    if ("".equals(searchText)) {
      MessageDialog messageDialog = new MessageDialog(getActivity(), resources.getString(R.string.query_color_null));
      messageDialog.setGravity(Gravity.CENTER, 0, 0);
      messageDialog.show();
    }
    else if (searchText.length() > 20) {
      MessageDialog messageDialog = new MessageDialog(getActivity(), resources.getString(R.string.query_color_length));
      messageDialog.setGravity(Gravity.CENTER, 0, 0);
      messageDialog.show();
    } else {
      try {
        this.stockRequest.pubInfo = this.userManager.pubInfo;
        this.stockRequest.searchStock(searchText, this.fchrId, this.orgId, this.userType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

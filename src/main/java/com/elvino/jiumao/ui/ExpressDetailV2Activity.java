/*
 * Shows one deposit order, passed in the intent under "bean", and lets the user attach a shipping
 * company and tracking number to it. onCreate fills the text views, then picks one of three
 * display states from the order's type and company, and showState toggles the matching sections.
 * The add button opens an AddExpressDialog; its company selector fetches the company list from the
 * server and shows a picker whose choice is written back into the dialog. Confirming posts the
 * company and number, and on success the shared expressBean is updated in place and the screen
 * switches to state 1.
 */
package com.elvino.jiumao.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.DicListBean;
import com.elvino.jiumao.bean.ExpressFormBean;
import com.elvino.jiumao.view.AddExpressDialog;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/***
 * 添加快递单的activity
 */
public class ExpressDetailV2Activity extends BaseActivity{

  @BindView(R.id.header) BlueHeaderView header;
  @BindView(R.id.tv_product_name) TextView tvProductName;
  @BindView(R.id.tv_product_serial_number) TextView tvProductSerialNumber;
  @BindView(R.id.tv_product_remark) TextView tvProductRemark;
  @BindView(R.id.tv_deposit_amount) TextView tvDepositAmount;
  @BindView(R.id.tv_deposit_fee) TextView tvDepositFee;
  @BindView(R.id.tv_deposit_day) TextView tvDepositDay;
  @BindView(R.id.tv_express_company) TextView tvExpressCompany;
  @BindView(R.id.tv_express_no) TextView tvExpressNo;
  @BindView(R.id.tv_create_time) TextView tvCreateTime;
  @BindView(R.id.rl_add_express) RelativeLayout rl_add_express;
  @BindView(R.id.rl_express) RelativeLayout rl_express;
  @BindView(R.id.rl_jichu) RelativeLayout rl_jichu;
  @BindView(R.id.iv_type) ImageView iv_type;
  @BindView(R.id.rl_shoujian) RelativeLayout rl_shoujian;
  @BindView(R.id.tv_shoujian_name) TextView tv_shoujian_name;
  @BindView(R.id.tv_shoujian_phone) TextView tv_shoujian_phone;
  @BindView(R.id.tv_shoujian_address) TextView tv_shoujian_address;
  @BindView(R.id.tv_jichu_company) TextView tvJichuCompany;
  @BindView(R.id.tv_jichu_no) TextView tvJichuNo;
  @BindView(R.id.rl_jicun) RelativeLayout rlJicun;

  /**
   * The dialog builder currently open. It is null before the first click and replaced on every
   * click; the company picker writes its choice into it.
   */
  AddExpressDialog.Builder addExpressDialog;
  /**
   * Read once in onCreate. showState, the copy action and submitExpress all dereference it without
   * a null check, so those paths assume the intent carried a bean.
   */
  ExpressFormBean.RowsBean expressBean = null;
  /**
   * The last company list received from the server. While it is null, showCompanyPicker does
   * nothing.
   */
  private DicListBean companyDic = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_express_detail_v2);
    header.bind(this);
    header.setTitle("添加快递");
    Intent intent = getIntent();
    // If the extra is missing, the views keep their layout defaults and showState is never called.
    expressBean = (ExpressFormBean.RowsBean) intent.getSerializableExtra("bean");
    if (expressBean != null){
      tvDepositAmount.setText(expressBean.getDepositAmount()+"元");
      tvDepositDay.setText(expressBean.getDepositDay()+"天");
      tvDepositFee.setText(expressBean.getDepositFee()+"元");
      tvProductName.setText(expressBean.getProductType()+"/"+expressBean.getProductBrand()+
              "/"+expressBean.getProductModel()+"/"+expressBean.getProductColor()+
              "/"+expressBean.getProductSize());
      tvProductSerialNumber.setText(expressBean.getProductImei());
      tvProductRemark.setText(expressBean.getFormRemark());
      tvCreateTime.setText(expressBean.getCreateTime());
      tv_shoujian_name.setText(expressBean.getUsername());
      tv_shoujian_phone.setText(expressBean.getPhone());
      tv_shoujian_address.setText(expressBean.getAddress());
      // The state is chosen from type and company: type "1" with an empty company gives 0 (add
      // form), type "1" with a company gives 1 (mail details), and any other type gives 2. For
      // example, type "1" with company "" gives 0.
      int state=2;
      if (expressBean.getType().equals("1")){
        state=TextUtils.isEmpty(expressBean.getExpressCompany()) ? 0:1;
      }
      showState(state);

    }

  }

  // 0: 添加快递, 1: 邮寄详情, 其他: 收货详情
  private void showState(int type) {
    if (type==0){
      header.setTitle("添加快递");
      showAddExpressLayout(true);
      rl_shoujian.setVisibility(View.VISIBLE);
      rl_jichu.setVisibility(View.GONE);
    }else if (type==1){
      header.setTitle("邮寄详情");
      // The add form stays visible while either value is empty. For example, a company with an
      // empty number still shows the form.
      showAddExpressLayout(TextUtils.isEmpty(expressBean.getExpressCompany()) ||
              TextUtils.isEmpty(expressBean.getExpressNo()));
      tvJichuCompany.setText(expressBean.getExpressCompany());
      tvJichuNo.setText(expressBean.getExpressNo());
      rl_shoujian.setVisibility(View.VISIBLE);
      rl_jichu.setVisibility(View.VISIBLE);
    }else {
      header.setTitle("收货详情");
      rl_express.setVisibility(View.VISIBLE);
      rlJicun.setVisibility(View.GONE);
      rl_shoujian.setVisibility(View.GONE);
      rl_jichu.setVisibility(View.GONE);

      showAddExpressLayout(false);
      tvExpressCompany.setText(TextUtils.isEmpty(expressBean.getExpressCompany())?"还未填写":expressBean.getExpressCompany());
       tvExpressNo.setText(TextUtils.isEmpty(expressBean.getExpressNo())?"还未填写":expressBean.getExpressNo());
       // Returning here skips the final hide of rl_express, which would otherwise undo the VISIBLE
       // set above.
       return;

    }
    // In states 0 and 1 this hides rl_express even after showAddExpressLayout(false) made it
    // visible. So in state 1 with both values filled, neither express section shows, and the
    // values appear only in rl_jichu.
    rl_express.setVisibility(View.GONE);
  }

  /**
   * The add form and the express summary are mutually exclusive: exactly one of the two ends up
   * visible.
   */
  private void showAddExpressLayout(boolean show){
    // true 表示显示添加快递单。
    if (show){
      rl_add_express.setVisibility(View.VISIBLE);
      rl_express.setVisibility(View.GONE);
    }else {
      rl_add_express.setVisibility(View.GONE);
      rl_express.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.btn_add_express,R.id.tv_shoujian_copy})
  public void onClick(View view){
    switch (view.getId()){
      case R.id.btn_add_express:
        // Any earlier dialog is dismissed and dropped first, so only one is open and later picker
        // choices go to the newest one.
        if (addExpressDialog!=null){
          addExpressDialog.dismiss();
          addExpressDialog=null;
        }
        addExpressDialog=new AddExpressDialog.Builder(this);
        // Tapping the company selector inside the dialog triggers a server fetch, and confirming
        // hands the entered company and number to submitExpress.
        addExpressDialog.setOnSelectCompany(this::reloadCompanies)
            .setOnConfirm(this::onExpressConfirmed).create().show();


        break;
      case R.id.tv_shoujian_copy:
        ClipboardManager manager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Name, phone and address are joined with single spaces. Any null field would appear as
        // the text "null" through string concatenation.
        manager.setText(expressBean.getUsername()+" "+expressBean.getPhone()+" "+expressBean.getAddress());

        ToastUtil.show(this,"已添加到剪贴板",Toast.LENGTH_LONG);

        break;
    }
  }

  private void reloadCompanies() {
    loadCompanies();
  }

  private void onExpressConfirmed(String company,String expressNo) {
    submitExpress(company,expressNo);
  }


  public void submitExpress(String company,String expressNo) {
    // The argument order is tracking number, then company, then the order's express id.
    ApiClient.getInstance().addExpress(expressNo,company,expressBean.getExpressId(),new Subscriber<Object>(){
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        ToastUtil.show(ExpressDetailV2Activity.this,e.getMessage(),Toast.LENGTH_LONG);
      }

      // On success the bean is updated locally with no refetch. showState(1) then hides the add
      // form when both submitted values are non-empty and shows them in rl_jichu.
      @Override public void onNext(Object o) {
        ToastUtil.show(ExpressDetailV2Activity.this,"提交成功",Toast.LENGTH_LONG);
        expressBean.setExpressCompany(company);
        expressBean.setExpressNo(expressNo);
        showState(1);
      }
    });
  }
  public void loadCompanies() {
    // Each tap fetches the list again and overwrites companyDic.
    ApiClient.getInstance().getCompanyDic(new Subscriber<Object>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        ToastUtil.show(ExpressDetailV2Activity.this,e.getMessage(),Toast.LENGTH_LONG);
      }

      @Override public void onNext(Object o) {
        // The cast assumes this call delivers a DicListBean.
        companyDic = (DicListBean) o;
        showCompanyPicker();
      }
    });

  }

  public void showCompanyPicker() {
    if (companyDic==null){
      return;
    }
    List<String> list=new ArrayList<>();
    // Code texts are collected in row order, so a picker position equals the row index.
    for (int i=0;i<companyDic.getRows().size();i++){
      list.add(companyDic.getRows().get(i).getCodeText());
    }
    LoadingDialog.showList(this, "请选择物流公司", list, new DataPickerDialog.OnDataSelectedListener() {
      @Override public void onDataSelected(String itemValue, int position) {

        // If the dialog has been cleared by the time the user picks, the selection is ignored.
        if (addExpressDialog!=null){
          addExpressDialog.setExpressCompany(itemValue);
        }

      }

      @Override public void onCancel() {

      }
    });
  }




}

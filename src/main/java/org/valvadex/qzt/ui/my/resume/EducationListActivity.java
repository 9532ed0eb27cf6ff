/*
 * Lists the education entries of one résumé profile and lets the user add, edit or delete them.
 * The profile arrives under "data"; onStart fetches its entries on a worker thread, and a
 * main-thread handler appends them to the list behind the adapter. The new and edit actions open
 * EducationActivity for a result. The selected view, cleared for new and set to the tapped row for
 * edit, tells onActivityResult whether to insert the returned entry at the top or replace that
 * row. Delete also acts on the selected row's model, which the row view carries in its tag.
 */
package org.valvadex.qzt.ui.my.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_EducationInfo;
import org.valvadex.qzt.data.model.adapter.Per_Soc_EducationAdapter;
import org.valvadex.qzt.data.proxy.http.Per_Soc_EducationProxy;

public class EducationListActivity extends QztActivity {

    private ListView mListView;
    /**
     * Backing list handed to the adapter. It is changed in place and the adapter is notified; the
     * list is never replaced.
     */
    private List<Per_Soc_EducationInfo> mEducationList;
    private Per_Soc_EducationInfo mModel;
    private Per_Soc_EducationProxy mModelAction;
    private int mCurrentIndex = 1;
    private int mMaxRecord = 20;
    /**
     * Set while a list request is in flight and cleared by its handler, so a second onStart does
     * not start a parallel fetch.
     */
    private boolean isLoading = false;
    private View mLoadingView;
    private Per_ResumeProfileInfo mResumeProfileModel;
    
    /**
     * The footer is removed on every reply, success or failure. An empty result leaves the list
     * unchanged.
     */
    private Handler mHandlerEducationListLoad = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isLoading = false;
            mListView.removeFooterView(mLoadingView);
            @SuppressWarnings("unchecked")
            HttpFormat<List<Per_Soc_EducationInfo>> format = (HttpFormat<List<Per_Soc_EducationInfo>>) msg.obj;
            if (!format.isSuccess()) {
                Toast.makeText(EducationListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if (format.getResult().size() != 0) {
                    mEducationList.addAll(format.getResult());
                    // Adding a footer makes the ListView wrap the adapter, so the real adapter is
                    // taken out of the HeaderViewListAdapter before it is notified.
                    HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
                    Per_Soc_EducationAdapter adapter = (Per_Soc_EducationAdapter) listAdapter.getWrappedAdapter();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    
    /**
     * After the server confirms, removes the model held by the selected row. The selection must
     * stay on that row until this reply arrives.
     */
    private Handler mHandlerEducationDelete = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            @SuppressWarnings("unchecked")
            HttpFormat<Per_Soc_EducationInfo> format = (HttpFormat<Per_Soc_EducationInfo>) msg.obj;
            if (!format.isSuccess()) {
                Toast.makeText(EducationListActivity.this, format.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Per_Soc_EducationInfo model = (Per_Soc_EducationInfo) getSelectedView().getTag();
                mEducationList.remove(model);
                
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
                Per_Soc_EducationAdapter adapter = (Per_Soc_EducationAdapter) listAdapter.getWrappedAdapter();
                adapter.notifyDataSetChanged();
                showMessage("完成删除", Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_resume_education_list);

        initializeComponent();
        initializeSetting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isResetStart) {
            loadDataToEducationList();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null selection marks a new entry, which goes to the top. Otherwise the tapped row's
        // model is found with indexOf, which compares using the model's equals, and is replaced by
        // the saved copy.
        if(resultCode == Activity.RESULT_OK){
            Per_Soc_EducationInfo model = (Per_Soc_EducationInfo) data.getSerializableExtra("data");
            if(getSelectedView() == null){
                mEducationList.add(0, model);
            }else{
                Per_Soc_EducationInfo tmpModel = (Per_Soc_EducationInfo) getSelectedView().getTag();
                mEducationList.set(mEducationList.indexOf(tmpModel), model);
            }
            
            HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) mListView.getAdapter();
            Per_Soc_EducationAdapter adapter = (Per_Soc_EducationAdapter) listAdapter.getWrappedAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    private void initializeComponent() {
        setBackButtonDefaultListener();
        setHeaderTitle("教育经历");
        setViewText(R.id.widget_activity_header_back_save_save, "新建");
        // Clearing the selection before starting is what marks the result as a new entry in
        // onActivityResult. Only this path passes the profile, which EducationActivity needs for
        // inserts.
        setSaveButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EducationListActivity.this, EducationActivity.class);
                setSelectedView(null);
                intent.putExtra("data", mResumeProfileModel);
                startActivityForResult(intent, 0);
            }
        });

        mLoadingView = getLoadingView();
        mListView = (ListView) findViewById(R.id.my_resume_education_list_listview);
        
        // 为listview增加加载
        mListView.addFooterView(mLoadingView, null, false);

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Editing passes only the id; EducationActivity loads the rest itself.
                setSelectedView(view);

                Intent intent = new Intent(EducationListActivity.this, EducationActivity.class);

                intent.putExtra("id", ((Per_Soc_EducationInfo) view.getTag()).getEducationId());
                startActivityForResult(intent, 0);
            }
        });
        mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false lets the long press continue on to open the context menu, which
                // reads this selected row.
                setSelectedView(view);
                return false;
            }
        });
        mListView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
                Per_Soc_EducationInfo model = (Per_Soc_EducationInfo) getSelectedView()
                        .getTag();
                MenuInflater inflater = new MenuInflater(EducationListActivity.this);
                inflater.inflate(R.menu.my_resume_education_list_item, menu);
                menu.setHeaderTitle(model.getSchoolName());
            }
        });

    }

    private void initializeSetting() {
        mResumeProfileModel = (Per_ResumeProfileInfo) getIntent().getSerializableExtra("data");
        mModelAction = new Per_Soc_EducationProxy();
        mEducationList = new ArrayList<Per_Soc_EducationInfo>();
        mListView.setAdapter(new Per_Soc_EducationAdapter(this, mEducationList));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both menu actions use the row selected by the long press.
        if(item.getItemId() == R.id.my_resume_education_list_menu_delete){
            deleteDataToEducation();
        }
        if(item.getItemId() == R.id.my_resume_education_list_menu_modify){
            Intent intent = new Intent(this, EducationActivity.class);
            intent.putExtra("id", ((Per_Soc_EducationInfo)
                    getSelectedView().getTag()).getEducationId());
            startActivityForResult(intent, 0);
        }
        return super.onContextItemSelected(item);
    }

    private void loadDataToEducationList() {
        //加锁，防止重复加载
        if(!isLoading){
            isLoading = true;
            // Network exceptions become a failed HttpFormat, so the handler still runs and clears
            // isLoading.
            new Thread(new Runnable() {
    
                @Override
                public void run() {
                    HttpFormat<List<Per_Soc_EducationInfo>> format;
                    try {
                        format = mModelAction.findByResumeProfileId(mResumeProfileModel.getResumeProfileId());
                    } catch (ClientProtocolException e) {
                        format = buildErrorHttpFormat(e);
                    } catch (IOException e) {
                        format = buildErrorHttpFormat(e);
                    }
                    sendHttpMessage(mHandlerEducationListLoad, format);
                }
            }).start();
        }
    }

    private void deleteDataToEducation() {
        showProgressDialog("正在删除", false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpFormat<Per_Soc_EducationInfo> format;
                try {
                    // The selected row's model is read on the worker thread, so the selection must
                    // not change between the menu choice and this call.
                    format = mModelAction.delete((Per_Soc_EducationInfo) getSelectedView().getTag());
                } catch (ClientProtocolException e) {
                    format = buildErrorHttpFormat(e);
                } catch (IOException e) {
                    format = buildErrorHttpFormat(e);
                }
                sendHttpMessage(mHandlerEducationDelete, format);
            }
        }).start();
    }
    

}

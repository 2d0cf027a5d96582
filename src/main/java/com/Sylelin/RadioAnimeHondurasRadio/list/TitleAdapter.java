/*
 * Turns parallel title and logo-file lists into rows for the title_list layout, colouring marked
 * rows. init loads each logo from the logoImg assets folder and shortens long titles, storing both
 * in mData. getView draws from those rows and from the static isSelected map that
 * setSelectedPosition marks.
 */
package com.Sylelin.RadioAnimeHondurasRadio.list;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleAdapter extends BaseAdapter{
	/**
	 * Static and shared by all TitleAdapter instances; each init replaces it with one false entry
	 * per row.
	 */
	public static Map<Integer, Boolean> isSelected;  
    // 填充数据的list  
    private List<Map<String, Object>> mData;  
    public ArrayList<String> titleList=new ArrayList<String>();
    public ArrayList<String> imageList=new ArrayList<String>();
    // 用来导入布局  
    private LayoutInflater mInflater = null; 
    Context context;
    /** 
     * 构造器 
     *  
     * @param mContext 
     *            上下文 
     */
    public TitleAdapter(Context mContext, ArrayList<String> titleList, ArrayList<String> imageList){
        // 根据context上下文加载布局  
    	mInflater = LayoutInflater.from(mContext);  
        this.titleList = titleList;  
        this.imageList = imageList;
        this.context =mContext;  
        init();  
    }
	private void init() {  
        // 初始化数据  
		mData = new ArrayList<Map<String, Object>>();
		// imageList must have at least as many entries as titleList, since imageList.get(i) runs
		// for each title and only IOException is caught.
		for(int i = 0; i < titleList.size(); i ++){
			 Map<String, Object> map = new HashMap<String, Object>();
			 Bitmap bmp = null;
			 try{
				AssetManager assetManager = context.getAssets();
				InputStream is = assetManager.open("logoImg/"+imageList.get(i));
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			// bmp stays null when the asset is missing or cannot be decoded; getView then sets a
			// null bitmap and the image shows nothing.
			map.put("img1", bmp);
			// Titles of 33 or more characters keep 30 characters plus "...", so a 35-character
			// title becomes 33 characters.
			map.put("title", titleList.get(i).length()>=33?titleList.get(i).substring(0, 30) + "...":titleList.get(i));
			mData.add(map); 
		}
        // 用一个HashMap 做 缓存  
        isSelected = new HashMap<Integer, Boolean>();  
        for (int i = 0; i < mData.size(); i++) {  
            isSelected.put(i, false);  
        }  
    }

    // 键值对应list的长度  
    @Override  
    public int getCount() {  
        return mData.size();  
    }

    @Override  
    public Object getItem(int position) {  
        return null;  
    }

    @Override  
    public long getItemId(int position) {  
        return 0;  
    }  
    
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {  
              
            holder = new ViewHolder();    
            convertView = mInflater.inflate(R.layout.title_list, null);  
            holder.img1 = convertView.findViewById(R.id.imgList);  
            holder.title = convertView.findViewById(R.id.titleText);   
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder)convertView.getTag();  
        } 
        // 设置list中TextView的显示  
        holder.img1.setImageBitmap((Bitmap)mData.get(position).get("img1"));
        holder.img1.setFocusable(false);
        holder.img1.setFocusableInTouchMode(false);
        holder.title.setText(mData.get(position).get("title").toString());
        holder.title.setFocusable(false);
        holder.title.setFocusableInTouchMode(false);
        //choose color
        if(isSelected.get(position)){
        	holder.title.setTextColor(context.getResources().getColor(R.color.test));
        } else{
        	holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;  
    }

    public final class ViewHolder {  
        public ImageView img1;  
        public TextView title;  
    }  
    /* 当前选中的位置*/
    public void setSelectedPosition(int position){
        // Positions outside the rows are ignored; a valid one is only set true, and earlier marks
        // stay.
        if(position>=0 && position<isSelected.size()){
            isSelected.put(position,true);
        }
    }
}

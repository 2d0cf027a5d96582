/*
 * Builds list rows from two string lists and shows them in the list_images layout, colouring
 * marked rows. The constructors store the lists and call init, which fills mData with a fixed
 * "Recents" row, one row per dirList entry, then one row per titleList entry, so titleList index t
 * lands at row 1 + dirList.size() + t. Each row holds img1 (a drawable id or an asset Bitmap),
 * title, and img2 (a drawable id, or "" for titleList rows). getView renders those maps, and the
 * static isSelected map picks each title's colour.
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

public class MyAdapter extends BaseAdapter{
	/**
	 * Static, so all MyAdapter instances share one map and each init replaces it with one false
	 * entry per row; getView unboxes its value for every position.
	 */
	public static Map<Integer, Boolean> isSelected;  
    // 填充数据的list  
    private List<Map<String, Object>> mData;  
    public ArrayList<String> dirList=new ArrayList<String>();
    public ArrayList<String> titleList=new ArrayList<String>();
    /**
     * Stays this empty list with the three-argument constructor, so every titleList row then gets
     * the radio0 icon.
     */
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
    public MyAdapter(Context mContext,ArrayList<String> dirList, ArrayList<String> titleList){
        // 根据context上下文加载布局  
    	mInflater = LayoutInflater.from(mContext);  
        this.dirList=dirList;
        this.titleList = titleList;  
        this.context = mContext;  
        init();  
    }
    
    public MyAdapter(Context mContext,ArrayList<String> dirList, ArrayList<String> titleList, ArrayList<String> imageList){
        // 根据context上下文加载布局  
    	mInflater = LayoutInflater.from(mContext);  
        this.dirList=dirList;
        this.titleList = titleList; 
        this.imageList = imageList;
        this.context = mContext;  
        init();  
    }
	private void init() {  
        // 初始化数据  
		mData = new ArrayList<Map<String, Object>>();  
		if(mData.size() > 0)
			mData.clear();
    	
    	Map<String, Object> map1 = new HashMap<String, Object>();
    	map1.put("img1", R.drawable.recents);
    	map1.put("title", "Recents");
    	map1.put("img2", R.drawable.sign_in);
    	mData.add(map1);
		for(String items: dirList){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img1", R.drawable.radio0);
			// Names of 33 or more characters keep their first 30 plus "...", so a 40-character
			// name becomes 33 characters; a 32-character name stays whole.
			if(items.length()>=33)
				items = items.substring(0, 30) + "...";
			map.put("title", items);
			map.put("img2", R.drawable.sign_in);
			mData.add(map); 
		}
		// Starts at -1 and is raised before use, so it equals the current titleList index and
		// pairs each title with imageList by position.
		int nCnt = -1;
		for(String items: titleList){
			Map<String, Object> map = new HashMap<String, Object>();
			nCnt ++;
			Bitmap bmp = null;
			if(imageList != null && imageList.size() > nCnt){
				try{
					AssetManager assetManager = context.getAssets();
					InputStream is = assetManager.open("logoImg/"+imageList.get(nCnt));
					bmp = BitmapFactory.decodeStream(is);
					is.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			// bmp is null when imageList has no entry here, the asset open throws IOException, or
			// decodeStream cannot decode it; the row then falls back to radio0.
			if(bmp == null)
				map.put("img1", R.drawable.radio0);
			else
				map.put("img1", bmp);
			if(items.length()>=33)
				items =  items.substring(0, 30) + "...";
			map.put("title", items);
			map.put("img2", "");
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
    	Object obj = mData.get(position).get("img2");
    	String strTmp = String.valueOf(obj);
    	// Rows with an empty img2 always inflate a fresh view, because img2's background is set
    	// only for other rows and a recycled view would keep the old one.
    	if("".equals(strTmp.trim()))
    		convertView = null;
    	
    	ViewHolder holder = null;
        if (convertView == null) {  
              
            holder = new ViewHolder();    
            convertView = mInflater.inflate(R.layout.list_images, null);  
            holder.img1 = convertView.findViewById(R.id.img1);  
            holder.title = convertView.findViewById(R.id.title);   
            holder.img2 = convertView.findViewById(R.id.img2);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder)convertView.getTag();  
        } 
        // img1 is an Integer drawable id or a Bitmap; for a Bitmap the Integer cast throws
        // ClassCastException and the fallback sets it as a bitmap.
        try{	//图片资源id或者路径不正确时，出错
        	holder.img1.setImageResource((Integer)mData.get(position).get("img1"));
        }catch (Exception e) {
        	try{	//图片Bitmap
        		holder.img1.setImageBitmap((Bitmap)mData.get(position).get("img1"));
        	} catch(Exception ex){
        		
        	}
		}
        holder.img1.setFocusable(false);
        holder.img1.setFocusableInTouchMode(false);
        holder.title.setText(mData.get(position).get("title").toString());
        holder.title.setFocusable(false);
        holder.title.setFocusableInTouchMode(false);
        //playing color
        if(isSelected.get(position)){
        	holder.title.setTextColor(context.getResources().getColor(R.color.test));
        } else{
        	holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        if(!"".equals(strTmp.trim())){
        	holder.img2.setBackgroundResource((Integer)mData.get(position).get("img2"));
        	holder.img2.setFocusable(false);
        	holder.img2.setFocusableInTouchMode(false);
        }
        return convertView;  
    }

    public final class ViewHolder {  
        public ImageView img1;  
        public TextView title;  
        public ImageView img2;  
    }
    
    /**
     * Replaces the map shared by all instances; it needs an entry for every row, or getView fails
     * unboxing a null.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {  
        MyAdapter.isSelected = isSelected;  
    }
    /* 当前选中的位置*/
    public void setSelectedPosition(int position){
        // Out-of-range positions are ignored; a valid one is only set true, so earlier marks stay
        // until init or setIsSelected replaces the map.
        if(position>=0 && position<isSelected.size()){
            isSelected.put(position,true);
        }
    }
}

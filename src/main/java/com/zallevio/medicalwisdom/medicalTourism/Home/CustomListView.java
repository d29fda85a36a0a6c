/*
 * Adapter that fills a list with document rows built from a list of maps, each holding a type, a
 * date, a Base64-encoded image and an id. getView inflates list_item only for new rows, caches
 * their views in a ViewHolder stored as the row's tag, and rebinds the texts and decodes the image
 * on every call. Tapping the thumbnail or the document area opens FullImage with the type, date
 * and id as extras. The Base64 text is handed over through
 * SharedPreferenceClass.setTempImageBitMap.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.FullImage;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomListView extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference. After the caller changes it, notifyData must be
     * called so the rows redraw.
     */
    ArrayList<HashMap<String, Object>> searchResults;
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * Caches one row's views. TV_bottom and var_docid hold the image text and the id so the click
     * handlers can read them back at tap time.
     */
    public class ViewHolder {
        TextView TV_top,TV_bottom, prescription_type,tv_prescription_date, var_docid;
        ImageView prescription_image;

    }

    public CustomListView(Context context,
                          ArrayList<HashMap<String, Object>> specialities) {
        this.context = context;
        searchResults = specialities;
        sharedPrefClassObj = new SharedPreferenceClass(context);

    }
    public void notifyData(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Follows the list size, so an empty list shows no rows.
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map. Callers that need the row data must index
        // searchResults directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Listeners are attached only when a row is first inflated. They read the holder's texts
        // at tap time, so a recycled row sends the data of whichever position was bound to it
        // last.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item,null);
            final ImageView img = convertView.findViewById(R.id.document_Image);
            final LinearLayout vardocumentshow = convertView.findViewById(R.id.documentshow);
            holder.prescription_type = convertView.findViewById(R.id.drname_prescription);
            holder.TV_bottom = convertView.findViewById(R.id.TV_bottom);
            holder.tv_prescription_date = convertView.findViewById(R.id.prescription_date);
            holder.prescription_image = convertView.findViewById(R.id.document_Image);
            holder.var_docid = convertView.findViewById(R.id.docid);
            try{
                img.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String pres_type = holder.prescription_type.getText().toString();
                        String presdate = holder.tv_prescription_date.getText().toString();
                        String image = holder.TV_bottom.getText().toString();
                        String id = holder.var_docid.getText().toString();
                        Intent Docapt = new Intent(context,FullImage.class);
                        Docapt.putExtra("prestype",pres_type);
                        Docapt.putExtra("presdate",presdate);
                        Docapt.putExtra("id",id);
                        // The possibly large Base64 text goes through shared preferences rather
                        // than an intent extra, so FullImage has to read it from there.
                        sharedPrefClassObj.setTempImageBitMap(image);
                        Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(Docapt);

                    }
                });
                vardocumentshow.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String pres_type = holder.prescription_type.getText().toString();
                        String presdate = holder.tv_prescription_date.getText().toString();
                        String image = holder.TV_bottom.getText().toString();
                        String id = holder.var_docid.getText().toString();
                        Intent Docapt = new Intent(context,FullImage.class);
                        Docapt.putExtra("prestype",pres_type);
                        Docapt.putExtra("presdate",presdate);
                        Docapt.putExtra("id",id);
                        sharedPrefClassObj.setTempImageBitMap(image);
                        Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(Docapt);

                    }
                });
            }catch (Exception ex){
                Toast.makeText(context, "Please upload correct Image", Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each map must contain "imagetype", "imagedate", "image" and "id" with non-null values,
        // because toString on a missing key throws.
        holder.prescription_type.setText(""+searchResults.get(position).get("imagetype").toString());
        holder.tv_prescription_date.setText(""+searchResults.get(position).get("imagedate").toString());
        holder.TV_bottom.setText(""+searchResults.get(position).get("image").toString());
        holder.var_docid.setText(""+searchResults.get(position).get("id").toString());
        // The image is stored as a Base64 string
        String Image=""+searchResults.get(position).get("image").toString();
        // DEFAULT decoding accepts line breaks in the text. If the bytes are not a decodable
        // image, decodeByteArray returns null and the ImageView is left empty.
        byte[] encodeByte=Base64.decode(Image, Base64.DEFAULT);
        Bitmap bitmap=BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        holder.prescription_image.setImageBitmap(bitmap);


        return convertView;
    }

}

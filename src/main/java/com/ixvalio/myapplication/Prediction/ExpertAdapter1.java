/*
 * Binds a name array one-to-one into list rows. Each row shows the name with randomly drawn stats
 * and one of fifteen images, and a tap opens ExpertViewActivity with the shown values and a JPEG
 * copy of the image. It uses the same row layout, view IDs and extra keys as ExpertAdapter, but
 * has no ad rows or view types.
 */
package com.ixvalio.myapplication.Prediction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.R;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * A plain list with no ad rows, so each position is also the expertNames index.
 */
public class ExpertAdapter1 extends RecyclerView.Adapter<ExpertAdapter1.ViewHolder> {
    Context context;
    String[] expertNames;
    public ExpertAdapter1(Context context, String[] expertNames) {
        this.context = context;
        this.expertNames = expertNames;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.expertitems, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,  int position) {
        // Position is used directly as the array index, which holds because getItemCount returns
        // exactly the array length.
        holder.e_name.setText(expertNames[position]);
        // Redrawn on every bind, so values change when a row is rebound. The ranges are 20–80
        // (shown with "K"), 1–10 and 350–499. wins is always 3 because nextInt(1) returns 0.
        Random r = new Random();
        int followers = r.nextInt(81 - 20) + 20;
        Random ra = new Random();
        int points = ra.nextInt(11 - 1) + 1;
        Random rand = new Random();
        int soe = rand.nextInt(500 - 350) + 350;
        Random rand1 = new Random();
        int wins = rand1.nextInt(4 - 3) + 3;

        Random random = new Random();
        final int[] array = {R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5, R.drawable.e6, R.drawable.e7, R.drawable.e8, R.drawable.e9,
        R.drawable.e10, R.drawable.e11, R.drawable.e12, R.drawable.e13, R.drawable.e14, R.drawable.e15};
        // Draws from all fifteen images, while ExpertAdapter draws from only the first three.
        final int arrayIndex = random.nextInt(array.length);
        holder.e_pit.setImageResource(array[arrayIndex]);
        holder.e_sss.setText(""+ followers + "K");
        holder.txt_p.setText(""+ points);
        holder.txt_s.setText(""+ soe);
        holder.txt_w.setText(""+ wins);

        // Reads the views when the row is clicked, so the extras carry what the row currently
        // shows, under the keys ExpertViewActivity reads.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpertViewActivity.class);
                intent.putExtra("key", holder.e_name.getText().toString());
                intent.putExtra("pts", holder.txt_p.getText().toString());
                intent.putExtra("soe", holder.txt_s.getText().toString());
                intent.putExtra("win", holder.txt_w.getText().toString());
                intent.putExtra("sss", holder.e_sss.getText().toString());

                // The cast requires the image set above to be a BitmapDrawable; its JPEG bytes go
                // under "imagem" for ExpertViewActivity to decode.
                Bitmap bitmap = ((BitmapDrawable) holder.e_pit.getDrawable()).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                intent.putExtra("imagem", byteArray);
                context.startActivity(intent);

            }
        });



    }

    @Override
    public int getItemCount() {
        return expertNames.length;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them without more
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView e_name,txt_p,txt_s,txt_w,e_sss;
        ImageView e_pit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            e_name = itemView.findViewById(R.id.e_name);
            e_sss = itemView.findViewById(R.id.e_sss);
            txt_p = itemView.findViewById(R.id.txt_p);
            txt_s = itemView.findViewById(R.id.txt_s);
            txt_w = itemView.findViewById(R.id.txt_w);
            e_pit = itemView.findViewById(R.id.eimage);

        }
    }

}

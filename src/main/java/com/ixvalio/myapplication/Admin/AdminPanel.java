/*
 * Admin menu screen in which each button starts one upload activity. The live score button gets
 * its listener in onCreate. The other screens are opened by public methods that take a View, which
 * is the signature an android:onClick layout attribute calls; if the layout binds them that way,
 * renaming a method breaks the binding. No extras are passed and no results are awaited.
 */
package com.ixvalio.myapplication.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.R;

public class AdminPanel extends AppCompatActivity {
 /**
  * All of these are looked up in onCreate, but only live_score gets a listener in code.
  */
 Button match_schedule,upload_teams,upload_players,points_table,live_score,sold,unsold;
 Button upload_about_teams,news,upload_stats;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_panel);

        match_schedule = findViewById(R.id.match_schedule);
        upload_about_teams = findViewById(R.id.upload_about_teams);
        upload_teams = findViewById(R.id.upload_teams);
        upload_players = findViewById(R.id.upload_players);
        points_table = findViewById(R.id.points_table);
        live_score = findViewById(R.id.live_score);
        news = findViewById(R.id.news);
        upload_stats = findViewById(R.id.upload_stats);
        sold = findViewById(R.id.sold);
        unsold = findViewById(R.id.unsold);

        live_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminPanel.this,UploadLive.class);
                startActivity(intent);

            }
        });

    }
    /**
     * Each handler from here down starts its upload screen on top of this one and ignores the view
     * it receives.
     */
    public void gotounSoldPlayer(View view){
        Intent intent = new Intent(AdminPanel.this,UploadUnSoldPlayer.class);
        startActivity(intent);
    }
    public void gotoSoldPlayer(View view){
        Intent intent = new Intent(AdminPanel.this,UploadSoldPlayer.class);
        startActivity(intent);
    }

    public void goToMatchSchedule(View view){
      Intent intent = new Intent(AdminPanel.this,UploadSchedule.class);
      startActivity(intent);
    }
    public void geToUploadTeams(View view){
        Intent intent = new Intent(AdminPanel.this,UploadTeams.class);
        startActivity(intent);
    }
    public void geToUploadAboutTeams(View view){
        Intent intent = new Intent(AdminPanel.this,UploadAboutTeam.class);
        startActivity(intent);
    }
    public void goToUploadPlayer(View view){
        Intent intent = new Intent(AdminPanel.this,UploadPlayers.class);
        startActivity(intent);
    }
    public void goToPointsTable(View view){
        Intent intent = new Intent(AdminPanel.this,UploadPointsTable.class);
        startActivity(intent);
    }
    public void goToUploadStats(View view){
        Intent intent = new Intent(AdminPanel.this,UploadStats.class);
        startActivity(intent);
    }
    public void goToNews(View view){
        Intent intent = new Intent(AdminPanel.this,UploadNews.class);
        startActivity(intent);
    }

public void gotoUploadVenues(View view){
        Intent intent = new Intent(AdminPanel.this,Uploadvenue.class);
        startActivity(intent);
}

}

/*
 * An activity that implements the click listener interface with an empty onClick handler.
 */
package cn.com.solvitro.standardzgt_v3;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    public void onClick(View view) {

    }
}

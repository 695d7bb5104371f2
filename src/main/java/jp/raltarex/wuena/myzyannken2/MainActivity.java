/*
 * Inflates activity_main and copies the display's densityDpi into the static ritsu, which
 * MyZyannken2.onDraw uses to scale its hand images.
 */
package jp.raltarex.wuena.myzyannken2;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics metrics = new DisplayMetrics();   //DisplayMetricsクラス、metricsオブジェクト生成する
        //Display ディスプレイクラス
        getWindowManager().getDefaultDisplay().getMetrics(metrics);    //Displayクラスの getMetrics で DisplayMetrics に画面情報を取得する

        //画像の拡大率の計算に使うため、densityDpi を static変数ritsu に保存する。
        ritsu = metrics.densityDpi;
    }
    /**
     * Stays 0 until onCreate sets it, and onDraw falls back to a scale of 1.0 while it is 0.
     */
    static int ritsu;

}

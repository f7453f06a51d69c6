// Stand-in for QMUI's arch activity base (not served), under the name its caller uses.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class b extends AppCompatActivity {
}

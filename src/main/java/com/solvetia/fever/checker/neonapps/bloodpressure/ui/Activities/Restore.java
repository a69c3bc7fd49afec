/*
 * Lists backup zip archives and lets the user restore or delete one of them. The mode comes from
 * the "RestoreFrom" intent extra. Mode 0 scans the local backup folder, fills backupFiles, sorts
 * it newest first and binds it to the adapter. Mode 1 hides the backup-path row and lists nothing
 * here. Tapping an item opens an action dialog through onItemEdit: restore hands the path to
 * BackupManager, and delete asks for confirmation and then calls deleteBackup. backupFiles is the
 * list the adapter shows, so each change to it is followed by updateEmptyView and
 * notifyDataSetChanged.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.util.dialog.ProgressDialogHelper;
import app.a1c.adapter.RestoreFileAdapter;
import app.core.common.module.base.feature.backup.BackupManager;
import app.weight.util.ItemEditListener;
import app.model.BackupFile;
import app.ui.callback.BooleanCallback;
import app.weight.util.DateFormats;
import app.common.AppUtils;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

public class Restore extends AppCompatActivity implements ItemEditListener, BooleanCallback {

    public Context context;
    public Toolbar toolbar;
    public RestoreFileAdapter fileAdapter;
    public BackupManager backupManager;
    public RecyclerView recyclerView;
    public LinearLayout noBackupLayout;
    /**
     * Position of the last delete request, kept so that onResult can remove that entry when the
     * delete is reported later through BooleanCallback.
     */
    public int selectedPosition;
    /**
     * 0 selects the local folder and 1 the other source; the default of -1 set in onCreate matches
     * neither, so no files are listed and deletes do nothing.
     */
    public int restoreFrom;
    public ProgressDialogHelper signInHelper;
    public RelativeLayout backuppath;
    public ArrayList<BackupFile> backupFiles = new ArrayList<>();
    public void deleteBackup(int position) {
        this.selectedPosition = position;
        // In mode 1 only the progress helper is shown, and the entry is removed later by onResult
        // using selectedPosition.
        if (this.restoreFrom == 1) {
            this.signInHelper.show();
        }
        if (this.restoreFrom != 0) {
            return;
        }
        // The entry leaves the list only after File.delete reports success, so the list keeps
        // matching the folder; on failure the list is unchanged and an error message shows.
        if (new File(this.backupFiles.get(position).path).delete()) {
            this.backupFiles.remove(position);
            updateEmptyView();
            this.fileAdapter.notifyDataSetChanged();
            AppUtils.showMessage(this, getString(R.string.delete_successfully));
            return;
        } else {
            AppUtils.showMessage(this, getString(R.string.unable_to_delete));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 465 is handled. The progress helper is not shown twice if it is already up.
        if (requestCode != 465) {
        } else if (resultCode == RESULT_OK) {
            if (!this.signInHelper.isShowing) {
                this.signInHelper.show();
            }
        } else {
            // Any result other than RESULT_OK for this request shows the sign-in error instead.
            AppUtils.showMessage(this, getString(R.string.sign_in_error));
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        this.context = this;
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        // A missing extra gives -1, which selects neither of the modes below.
        this.restoreFrom = getIntent().getIntExtra("RestoreFrom", -1);
        this.backupManager = new BackupManager(this);
        this.signInHelper = new ProgressDialogHelper(this);
        this.noBackupLayout = findViewById(R.id.no_backup_file);
        this.toolbar = findViewById(R.id.toolbar);
        backuppath = findViewById(R.id.backuppath);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Restore.this.onBackPressed();
            }
        });
        this.recyclerView = findViewById(R.id.recyclerView_files);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.fileAdapter = new RestoreFileAdapter(this.context, this.backupFiles, this);
        this.recyclerView.setAdapter(this.fileAdapter);
        if (restoreFrom == 1) {
            backuppath.setVisibility(View.GONE);
        }
        if (this.restoreFrom == 0) {
            // listFiles returns null when the folder is missing or cannot be read; the null check
            // then leaves the list empty, so the no-backup layout shows.
            File[] allFiles = new File(AppUtils.getBackupPath()).listFiles();
            if (allFiles != null) {
                for (int i = 0; i < allFiles.length; i++) {
                    // Only names with a zip extension in any letter case are kept: "backup.ZIP" is
                    // kept and "backup.txt" is skipped.
                    if (FilenameUtils.getExtension(allFiles[i].getName()).equalsIgnoreCase("zip")) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.name = allFiles[i].getName();
                        backupFile.path = allFiles[i].getAbsolutePath();
                        backupFile.date = AppUtils.formatDate(allFiles[i].lastModified(), DateFormats.BACKUP_FORMAT);
                        backupFile.lastModified = allFiles[i].lastModified();
                        // Size is the byte count divided by 1024 with integer division, so 5000
                        // bytes shows as "4KB" and anything under 1024 bytes shows as "0KB".
                        backupFile.size = (allFiles[i].length() / 1024) + "KB";
                        this.backupFiles.add(backupFile);
                    }
                }
            }
            try {
                // The initial order is the largest lastModified first, the same order as the
                // sort_new menu item.
                Collections.sort(this.backupFiles, new NewestFirstComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

                updateEmptyView();
                this.fileAdapter.notifyDataSetChanged();
            backuppath.setVisibility(View.VISIBLE);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        ArrayList arrayList;
        Comparator comparator;
        int itemId = menuItem.getItemId();
        // sort_new orders by raw timestamp, newest first. sort_old orders by the formatted date
        // text compared without case, so its order follows the text of DateFormats.BACKUP_FORMAT
        // rather than the timestamp.
        if (itemId == R.id.sort_new) {
            arrayList = this.backupFiles;
            comparator = new NewestFirstComparator();
        } else if (itemId != R.id.sort_old) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            arrayList = this.backupFiles;
            comparator = new DateTextComparator();
        }
        Collections.sort(arrayList, comparator);
        this.fileAdapter.notifyDataSetChanged();
        return true;
    }

    public void onBackPressed() {
        // The caller receives RESULT_OK on every exit through back, including the toolbar arrow,
        // whether or not anything was restored or deleted.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * position indexes backupFiles and action is not read here, so the same three-row dialog opens
     * for every item.
     */
    public void onItemEdit(final int position, int action) {
        final Dialog dialog1 = new Dialog(this.context);
        dialog1.setContentView(R.layout.zip_list_dialog);
        // A transparent window background means only the layout's own background is visible around
        // the rows.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout restoreRow = dialog1.findViewById(R.id.linearview);
        LinearLayout deleteRow = dialog1.findViewById(R.id.lineardelete);
        LinearLayout uploadRow = dialog1.findViewById(R.id.linearuploaddrive);
        dialog1.show();
        restoreRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (restoreFrom == 0) {
                    // Restore runs only in mode 0, passing the progress helper and the chosen
                    // file's path to BackupManager; in any other mode this row only closes the
                    // dialog.
                    backupManager.restore(signInHelper, false, backupFiles.get(position).path, -1);
                }
                dialog1.dismiss();
            }
        });
        // The upload row only closes the dialog.
        uploadRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        deleteRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    // deleteBackup handles both modes. Exceptions from it are
                                    // printed, and the action dialog is dismissed either way.
                                    deleteBackup(position);
                                    dialog.dismiss();
                                    dialog1.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog1.dismiss();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog1.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(Restore.this.context);
                builder.setTitle("Alert Dialog") ;

                builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }

    private void updateEmptyView() {
        // Shows the no-backup layout exactly when the list is empty.
        this.noBackupLayout.setVisibility(this.backupFiles.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * On success it removes the entry at selectedPosition, which deleteBackup stored. On failure
     * the list is left unchanged and an error message shows.
     */
    public void onResult(boolean success) {
        int strId;
        if (success) {
            this.backupFiles.remove(this.selectedPosition);
            updateEmptyView();
            this.fileAdapter.notifyDataSetChanged();
            strId = R.string.delete_successfully;
        } else {
            strId = R.string.unable_to_delete;
        }
        AppUtils.showMessage(this, getString(strId));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    public class DateTextComparator implements Comparator {
        DateTextComparator() {
        }

        public int compare(Object first, Object second) {
            // Compares the formatted date strings, not the timestamps, so the result depends on
            // how the date format orders as text.
            return ((BackupFile) first).date.compareToIgnoreCase(((BackupFile) second).date);
        }
    }

    public class NewestFirstComparator implements Comparator {
        NewestFirstComparator() {
        }

        public int compare(Object first, Object second) {
            // The arguments are swapped so larger timestamps sort first: compare(a at 100, b at
            // 200) returns 200 compared with 100, which is 1, so a goes after b.
            return Long.valueOf(((BackupFile) second).lastModified).compareTo(Long.valueOf(((BackupFile) first).lastModified));
        }
    }
}

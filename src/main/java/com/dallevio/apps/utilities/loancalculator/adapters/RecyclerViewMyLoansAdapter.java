/*
 * Shows the user's saved loans as list rows, each with icon, name, rate, duration, payment, start
 * date, amount and total repayment. Rows also show an estimate of what has been paid and what
 * remains, with a progress bar. MainActivity drives a delete mode: showDeleteControllsItems and
 * hideDeleteControllsItems switch visible rows between detail and delete controls. Rows bound
 * later read the mode from MainActivity's edit button text. A row's delete image calls removeItem,
 * which removes the loan from Firebase and the list and tells the listener once the list is empty.
 * Tapping a row outside delete mode opens that loan through MainActivity.
 */
package com.dallevio.apps.utilities.loancalculator.adapters;

import android.content.Context;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.loancalculator.model.UserUdId;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerViewMyLoansAdapter extends RecyclerView.Adapter<RecyclerViewMyLoansAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * The caller's list object itself is kept, so removals here also change the caller's list.
     */
    private List<UserUdId> loanModelList;
    private final ItemClickInterface itemClickListener;
    private Context context;
    private RecyclerView recyclerView;
    private int position;
    /**
     * Adapter given at construction and passed on to MainActivity.goLoan when a row is opened.
     */
    private RecyclerViewMyLoansAdapter mAdapter;

    public RecyclerViewMyLoansAdapter(List<UserUdId> loanModelList, @NonNull ItemClickInterface listener, Context context, RecyclerView recyclerView,RecyclerViewMyLoansAdapter adp) {
        this.loanModelList = loanModelList;
        itemClickListener = listener;

        this.context = context;
        this.recyclerView = recyclerView;
        mAdapter=adp;
    }

    @Override
    public int getItemCount() {
        return loanModelList.size();
    }

    public void hideDeleteControllsItems(){

        // Animates the visibility changes made below within the recycler view.
        TransitionManager.beginDelayedTransition(recyclerView);


        //ocuparemos el recycle view para hacer la operaciones
        for(int i=0;i< loanModelList.size();i++){

            // Gives null for positions with no view on screen; those rows get the right mode when
            // they are bound.
            ViewHolder holder =(ViewHolder)recyclerView.findViewHolderForAdapterPosition(i);

            if(holder!=null) {
                showDeleteControls(holder, false);
            }



        }

        // Leaving delete mode also hides the soft keyboard.
        Utilities.closeKeyboard(context,recyclerView);
    }

    public void removeItem(String keyLoan){



        //primero lo borramos en el firebase


        for(int i = 0; i< loanModelList.size(); i++) {
            if (loanModelList.get(i).getKeyLoanFirebase().equals(keyLoan)){
                UserUdId.removeFirebaseItem(loanModelList.get(i).getKeyLoanFirebase(),  context);
                loanModelList.remove(i);
                notifyItemRemoved(i);


            }


        }

        // Once the list is empty, onItemDelete lets the owner react to having no loans.
        if(loanModelList.size()<1){
            itemClickListener.onItemDelete();
        }


    }
    public void showDeleteControllsItems(){

        TransitionManager.beginDelayedTransition(recyclerView);
        for(int i = 0; i< loanModelList.size(); i++){
            ViewHolder holder =(ViewHolder)recyclerView.findViewHolderForAdapterPosition(i);

            if(holder!=null) {
                showDeleteControls(holder, true);
            }
        }
    }

    // Delete mode shows the delete control in place of the row's three detail layouts.
    private static void showDeleteControls(ViewHolder holder, boolean deleteMode) {
        holder.deleteLayout.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.disappearLayout1.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        holder.disappearLayout2.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        holder.disappearLayout3.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The icon is looked up as a drawable by the name stored with the loan. A result of 0
        // means no such drawable exists, so "default_img" is used instead.
        int resID = context.getResources().getIdentifier(loanModelList.get(position).getIcon() , "drawable", context.getPackageName());
        if(resID==0){
            resID = context.getResources().getIdentifier("default_img" , "drawable", context.getPackageName());
        }

        holder.iconImage.setImageResource(resID);
        holder.nameText.setText(loanModelList.get(position).getName());
        holder.interestText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getInterest()) ,true)+" %");
        String durationUnit="";
        // 0 = meses, 1 = años
        if(loanModelList.get(position).getDuration_type()==0){
            // A duration type other than 0 or 1 leaves the unit blank.
            durationUnit= context.getString(R.string.months);
        }else if(loanModelList.get(position).getDuration_type()==1){
            durationUnit= context.getString(R.string.years);
        }
        holder.durationText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getDuration()),true)+" "+durationUnit);
        holder.paymentText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getPayment()), false));
        holder.startDateText.setText(Utilities.getFormatedDate(loanModelList.get(position).getStartdate(),0));
        holder.keyLoanFirebase = loanModelList.get(position).getKeyLoanFirebase();
        holder.amountText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getAmount()), false));
        holder.totalRepaymentText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getTotal_repayment()), false));
        // Paid so far is estimated as the helper's month count since the start date times the
        // payment: 10 months at 200 gives 2000.
        double diffence = Utilities.GetMonthBetweenNowAndStartDate(loanModelList.get(position).getStartdate())*loanModelList.get(position).getPayment() ;
        holder.paidText.setText(Utilities.formatAmountOperation(String.valueOf(diffence), false));

        // Remaining is total repayment minus that estimate, shown as 0 once the estimate reaches
        // the total: a total of 4800 less 2000 shows 2800.
        if((loanModelList.get(position).getTotal_repayment() - diffence)>0)
            holder.loanGraphText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getTotal_repayment() - diffence), false));
        else
            holder.loanGraphText.setText(Utilities.formatAmountOperation(String.valueOf(0), false));
        // Percent paid, truncated by the cast: 2000 * 100 / 4800 = 41.67 sets the bar to 41.
        double percentaje = diffence*100/(loanModelList.get(position).getTotal_repayment());
        holder.progressBar.setProgress((int)percentaje);

        // The loan key is stored on the delete image's content description so the click handler
        // can read it back from the clicked view.
        holder.deleteImage.setContentDescription(loanModelList.get(position).getKeyLoanFirebase());
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeItem(v.getContentDescription().toString());
            }
        });
        // A bound row shows the controls of the current mode: delete mode while the edit button
        // reads "done", as in the click handler below.
        showDeleteControls(holder, ((MainActivity)context).getTxtEdit().getText().toString().compareTo(context.getString(R.string.done))==0);

    //manejador de evento click, cada vez que tocamos un view se lanza este metodo --------------------------------------------------------------------------------------------
        holder.contentLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Rows open only outside delete mode, that is, when the edit button text differs
                // from the "done" string. The context must be a MainActivity for these casts.
                if(((MainActivity)context).getTxtEdit().getText().toString().compareTo(context.getString(R.string.done))!=0) {
                    ((MainActivity) context).goLoan(holder.keyLoanFirebase, mAdapter,holder.iconImage);
                }
            }
        });


    }

    @Override
    public RecyclerViewMyLoansAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with no parent, so the item root's layout_ attributes from XML are not applied.
        View view = inflater.inflate(R.layout.item_loan, null);

        return new RecyclerViewMyLoansAdapter.ViewHolder(view);
    }

    @Override
    public void onClick(View view) {



    }

    /**
     * Looks up the row's views once per inflated item; the three disappear layouts and
     * deleteLayout are the parts switched by delete mode.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {



        // Campos respectivos de un item
        TextView nameText;
        TextView paidText;
        TextView loanGraphText;
        TextView interestText;
        TextView paymentText;
        TextView startDateText;
        TextView durationText;
        TextView totalRepaymentText;
        CircleImageView iconImage;
        LinearLayout disappearLayout1;
        LinearLayout disappearLayout2;
        LinearLayout disappearLayout3;
        LinearLayout deleteLayout;
        TextView amountText;
        /**
         * Key of the loan last bound to this holder, read by the row's click handler to open that
         * loan.
         */
        String keyLoanFirebase;
        ProgressBar progressBar;
        ImageView deleteImage;
        LinearLayout contentLayout;



        public ViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.txtNameLoan);
            interestText = (TextView) v.findViewById(R.id.interestItem);
            paymentText = (TextView) v.findViewById(R.id.paymentItem);
            durationText = (TextView) v.findViewById(R.id.durationItem);
            paidText = (TextView) v.findViewById(R.id.paidItemGraph);
            loanGraphText = (TextView)v.findViewById(R.id.loanItemGraph);
            startDateText = (TextView) v.findViewById(R.id.txtDate);
            iconImage = (CircleImageView) v.findViewById(R.id.imgNameItem);
            totalRepaymentText=(TextView) v.findViewById(R.id.totalRepaymentItem);
            amountText=(TextView)v.findViewById(R.id.loanItem);
            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
            disappearLayout1 = (LinearLayout)v.findViewById(R.id.linDisapear1);
            disappearLayout2=(LinearLayout)v.findViewById(R.id.linDisapear2);
            disappearLayout3=(LinearLayout)v.findViewById(R.id.linDisapear3);
            deleteLayout=(LinearLayout)v.findViewById(R.id.linDelete);
            deleteImage =(ImageView)v.findViewById(R.id.imgDelete);
            contentLayout = (LinearLayout)v.findViewById(R.id.lintContentLoan);




        }
    }
}

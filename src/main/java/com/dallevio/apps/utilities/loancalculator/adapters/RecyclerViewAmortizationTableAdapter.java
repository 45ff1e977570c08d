/*
 * Binds each row of a loan's amortization schedule into a list item. Each row shows its formatted
 * balance, payment, interest and principal, a 1-based row number and a progress bar for how far
 * through the schedule it lies. It also shows a date derived from the loan's start date. After
 * every twelfth row and on the last row, it adds a line with that year's total of payments. All
 * values are read from the LoanModel given at construction.
 */
package com.dallevio.apps.utilities.loancalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.loancalculator.model.LoanModel;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAmortizationTableAdapter extends RecyclerView.Adapter<RecyclerViewAmortizationTableAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Looks up the item's views once per inflated view, so binding only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {



        // Campos respectivos de un item
        TextView balanceText;
        TextView rowNumberText;
        TextView paymentText;
        ProgressBar progressBar;
        TextView dateText;
        TextView principalText;
        TextView interestText;
        TextView timePaidText;
        LinearLayout timePaidLayout;


        public ViewHolder(View v) {
            super(v);


            balanceText = (TextView) v.findViewById(R.id.txtBalance);
            rowNumberText = (TextView) v.findViewById(R.id.txtNumberRow);
            paymentText = (TextView) v.findViewById(R.id.txtPayment);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            dateText = (TextView) v.findViewById(R.id.txtDate);
            principalText = (TextView) v.findViewById(R.id.txtPrincipal);
            interestText = (TextView) v.findViewById(R.id.txtInterest);
            timePaidText = (TextView) v.findViewById(R.id.txtTimePaid);
            timePaidLayout = (LinearLayout) v.findViewById(R.id.linTimePaid);




        }
    }

    private List<LoanModel.LoanDurationLoanModel> loanModelList = new ArrayList<>();
    private final ItemClickInterface itemClickListener;
    private Context context;

    private String dateText;
    private LoanModel loanModel;
    private RecyclerView recyclerView;


    public RecyclerViewAmortizationTableAdapter(LoanModel loanModel, @NonNull ItemClickInterface listener, Context context, RecyclerView recyclerView) {
        itemClickListener = listener;

        this.context = context;
        this.recyclerView = recyclerView;
        this.loanModel = loanModel;
        // The model's schedule replaces the empty initial list, so the row count and contents
        // follow that schedule.
        loanModelList = loanModel.getSchedule();
    }

    @Override
    public int getItemCount() {
        return loanModelList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {




        //formateamos los montos de la fila
        holder.balanceText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getBalance()), false));
        holder.paymentText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getPayment()), false));

        holder.rowNumberText.setText(String.valueOf(position + 1));
        // Integer percent of the schedule reached at this row: with 24 rows, position 5 gives 6 *
        // 100 / 24 = 25.
        int progress =  (position + 1) * 100 / loanModelList.size();
        holder.progressBar.setProgress(progress);

        holder.interestText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getInterestpaid()), false));
        holder.principalText.setText(Utilities.formatAmountOperation(String.valueOf(loanModelList.get(position).getPrincipalpaid()),false));
        // The year of this row and the sum of its payments so far in that year, worked out from
        // the position, so a bind in any order shows the same year break.
        int countYear = position / 12 + 1;
        double payYear = 0;
        // For position 13, the loop adds rows 12 and 13, which are the second year's payments so
        // far.
        for (int i = position / 12 * 12; i <= position; i++) {
            payYear += loanModelList.get(i).getPayment();
        }

        // The row's 1-based number goes with the start date string so the helper can derive this
        // row's date.
        String formattedDate = Utilities.chageDateWithOrdinalNumber(loanModel.getStartDate().toString(), context, position + 1);
        holder.dateText.setText(formattedDate);

        // Of 30 rows, positions 11 and 23 show years 1 and 2, and position 29 shows year 3 with
        // the sum of rows 24 to 29. Other rows set the line to GONE, which a recycled view needs
        // since it may still show the line from an earlier row.
        if (position == loanModelList.size() - 1 || (position + 1) % 12 == 0) {
            holder.timePaidText.setText(String.format(context.getString(R.string.year_paid), String.valueOf(countYear), Utilities.formatAmountOperation(String.valueOf(payYear),false)));
            holder.timePaidLayout.setVisibility(View.VISIBLE);
        } else {
            holder.timePaidLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerViewAmortizationTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the item root's layout_ attributes from XML are not applied.
        View view = inflater.inflate(R.layout.item_amortization_table, null);

        return new RecyclerViewAmortizationTableAdapter.ViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }


}

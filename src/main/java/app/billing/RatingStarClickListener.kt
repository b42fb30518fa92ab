/*
 * Click handler for the close control and the five stars of the rating dialog; each listener is
 * fixed to one starIndex when it is constructed. A star click repaints all five star images
 * through owner.binding. It then calls owner.updateRatingActions with a flag pair that separates
 * ratings one to three from ratings of four or more.
 */
package app.billing

import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import rating.RatingDialogFragment

class RatingStarClickListener(
    private val owner: RatingDialogFragment,
    private val starIndex: Int
): View.OnClickListener {
    // Index 0 closes the dialog; any other index fills that many stars (five at most).
    override fun onClick(view: View?) {
        // Every star branch sets all five images. Moving from four stars down to two therefore
        // clears stars three and four instead of leaving them golden.
        when (starIndex) {
            0 -> owner.dialog.value.dismiss()
            1 -> {
                owner.binding.star1.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star2.setImageResource(R.drawable.ic_star)
                owner.binding.star3.setImageResource(R.drawable.ic_star)
                owner.binding.star4.setImageResource(R.drawable.ic_star)
                owner.binding.star5.setImageResource(R.drawable.ic_star)
                // Ratings one to three pass (true, false); four and above pass the reverse pair.
                owner.updateRatingActions(true, false, owner.context)
            }
            2 -> {
                owner.binding.star1.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star2.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star3.setImageResource(R.drawable.ic_star)
                owner.binding.star4.setImageResource(R.drawable.ic_star)
                owner.binding.star5.setImageResource(R.drawable.ic_star)
                owner.updateRatingActions(true, false, owner.context)
            }
            // For example, a tap on star 3 gives golden stars 1 to 3, plain stars 4 and 5, and the
            // pair (true, false).
            3 -> {
                owner.binding.star1.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star2.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star3.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star4.setImageResource(R.drawable.ic_star)
                owner.binding.star5.setImageResource(R.drawable.ic_star)
                owner.updateRatingActions(true, false, owner.context)
            }
            4 -> {
                owner.binding.star1.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star2.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star3.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star4.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star5.setImageResource(R.drawable.ic_star)
                owner.updateRatingActions(false, true, owner.context)
            }
            else -> {
                owner.binding.star1.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star2.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star3.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star4.setImageResource(R.drawable.ic_star_golden)
                owner.binding.star5.setImageResource(R.drawable.ic_star_golden)
                owner.updateRatingActions(false, true, owner.context)
            }
        }
    }
}

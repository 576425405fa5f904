/*
 * A fragment pager adapter backed by two parallel lists that addFragment fills together, so a
 * fragment and its tab title share one index. The behaviour flag resumes only the fragment of the
 * current page.
 */
package com.synedor.components.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(
    manager,
    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    private val fragments: MutableList<Fragment>
    private val titles: MutableList<String>

    init {
        this.fragments = ArrayList<Fragment>()
        this.titles = ArrayList<String>()
    }

    override fun getCount(): Int {
        return this.fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // This index is valid only because addFragment always appends to both lists together.
        return this.titles[position]
    }

    override fun getItem(position: Int): Fragment {
        // If position is past the size, the first fragment is returned. With three fragments,
        // position 4 returns index 0. With an empty list, first() throws.
        if(!fragments.any() || fragments.size < position){
            return fragments.first()
        }

        return this.fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        this.fragments.add(fragment)
        this.titles.add(title)
    }
}

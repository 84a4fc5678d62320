/*
 * Pages a ViewPager over the host's fragments list. Page position is the list index, and the page
 * count is the list size at each call.
 */
package app.director3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class HostPagerAdapter extends FragmentPagerAdapter
{
	public final ManageFragment host;

	public HostPagerAdapter(ManageFragment host, FragmentManager fm)
	{
		super(fm);
		this.host = host;
	}

	@Override
	public Fragment getItem(int position)
	{
		return (Fragment)host.fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return host.fragments.size();
	}
}

/*
 * Rebuilds the owner list's child views from its items, one CalendarDetailView per event and at
 * most three; with no items it adds one view given a null event.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.calendar;

class DetailListRefresher implements Runnable {
	final CalendarDetailListView owner;

	DetailListRefresher(CalendarDetailListView owner) {
		this.owner = owner;
	}

	public void run() {
		owner.removeAllViews();
		if (owner.items != null && owner.items.size() > 0) {
			int itemCount = owner.items.size();
			if (itemCount > 3) {
				// Replaces owner.items with a view of its first three entries, so later readers
				// see the trimmed list.
				owner.items = owner.items.subList(0, 3);
				itemCount = 3;
			}

			for (int i = 0; i < itemCount; i++) {
				CalendarDetailView childView = new CalendarDetailView(
						owner.getContext());
				childView.setEvent((CalendarEvent) owner.items.get(i));
				owner.addView(childView);
			}
		} else {
			CalendarDetailView childView = new CalendarDetailView(
					owner.getContext());
			childView.setEvent(null);
			owner.addView(childView);
		}
	}
}

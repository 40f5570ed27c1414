package usf.saav.common.algorithm;

/**
 * Union-find over the elements 0..n-1, with path compression and union by rank.
 */
public class DisjointSet {
	int[] parent;
	int[] rank;

	public DisjointSet(int n) {
		parent = new int[n];
		rank = new int[n];
		for(int i=0; i<n; i++) parent[i] = i;
	}

	/** Get the representative of the set holding i */
	public int get(int i) {
		int r = i;
		while(parent[r]!=r) r = parent[r];
		while(parent[i]!=r) {
			int next = parent[i];
			parent[i] = r;
			i = next;
		}
		return r;
	}

	/** Unite the sets holding a and b */
	public void join(int a, int b) {
		int ra = get(a);
		int rb = get(b);
		if(ra==rb) return;
		if(rank[ra]<rank[rb]) {
			parent[ra] = rb;
		} else {
			parent[rb] = ra;
			if(rank[ra]==rank[rb]) rank[ra]++;
		}
	}
}

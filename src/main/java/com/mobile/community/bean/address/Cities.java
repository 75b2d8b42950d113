/*
 * Holds city lists split into one bucket per initial letter, plus a separate hot-city list.
 * getCities flattens buckets a to z, in alphabetical order, into one list, and on the way
 * getListCities tags the cities in each non-empty bucket with that bucket's letter through
 * fillLetter2City. The hot-city list is never part of that flattened result. Because tagging
 * changes the City objects themselves, the same instances are shared between the per-letter fields
 * and the returned list.
 */
package com.mobile.community.bean.address;

import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Cities {
	/**
	 * Fields a through z each hold the cities that will be tagged with that letter; any of them
	 * may be null.
	 */
	private List<City> a;
	private List<City> b;
	private List<City> c;
	private List<City> d;
	private List<City> e;
	private List<City> f;
	private List<City> g;
	private List<City> h;
	/**
	 * Kept apart from the letter buckets: getListCities never reads it, so hot cities reach
	 * callers only through getHotCity.
	 */
	private List<City> hotCity;
	private List<City> i;
	private List<City> j;
	private List<City> k;
	private List<City> l;
	private List<City> m;
	private List<City> n;
	private List<City> o;
	private List<City> p;
	private List<City> q;
	private List<City> r;
	private List<City> s;
	private List<City> t;
	private List<City> u;
	private List<City> v;
	private List<City> w;
	private List<City> x;
	private List<City> y;
	private List<City> z;

	public List<City> getA() {
		return a;
	}

	public void setA(List<City> a) {
		this.a = a;
	}

	public List<City> getB() {
		return b;
	}

	public void setB(List<City> b) {
		this.b = b;
	}

	public List<City> getC() {
		return c;
	}

	public void setC(List<City> c) {
		this.c = c;
	}

	public List<City> getD() {
		return d;
	}

	public void setD(List<City> d) {
		this.d = d;
	}

	public List<City> getE() {
		return e;
	}

	public void setE(List<City> e) {
		this.e = e;
	}

	public List<City> getF() {
		return f;
	}

	public void setF(List<City> f) {
		this.f = f;
	}
	
	public List<City> getG() {
		return g;
	}

	public void setG(List<City> g) {
		this.g = g;
	}

	public List<City> getH() {
		return h;
	}

	public void setH(List<City> h) {
		this.h = h;
	}

	public List<City> getI() {
		return i;
	}

	public void setI(List<City> i) {
		this.i = i;
	}

	public List<City> getJ() {
		return j;
	}

	public void setJ(List<City> j) {
		this.j = j;
	}

	public List<City> getK() {
		return k;
	}

	public void setK(List<City> k) {
		this.k = k;
	}

	public List<City> getL() {
		return l;
	}

	public void setL(List<City> l) {
		this.l = l;
	}

	public List<City> getM() {
		return m;
	}

	public void setM(List<City> m) {
		this.m = m;
	}

	public List<City> getN() {
		return n;
	}

	public void setN(List<City> n) {
		this.n = n;
	}

	public List<City> getO() {
		return o;
	}

	public void setO(List<City> o) {
		this.o = o;
	}

	public List<City> getP() {
		return p;
	}

	public void setP(List<City> p) {
		this.p = p;
	}

	public List<City> getQ() {
		return q;
	}

	public void setQ(List<City> q) {
		this.q = q;
	}

	public List<City> getR() {
		return r;
	}

	public void setR(List<City> r) {
		this.r = r;
	}

	public List<City> getS() {
		return s;
	}

	public void setS(List<City> s) {
		this.s = s;
	}

	public List<City> getU() {
		return u;
	}

	public void setU(List<City> u) {
		this.u = u;
	}

	public List<City> getV() {
		return v;
	}

	public void setV(List<City> v) {
		this.v = v;
	}

	public List<City> getW() {
		return w;
	}

	public void setW(List<City> w) {
		this.w = w;
	}

	public List<City> getX() {
		return x;
	}

	public void setX(List<City> x) {
		this.x = x;
	}

	public List<City> getY() {
		return y;
	}

	public void setY(List<City> y) {
		this.y = y;
	}

	public List<City> getZ() {
		return z;
	}

	public void setZ(List<City> z) {
		this.z = z;
	}

	public List<City> getHotCity() {
		return hotCity;
	}

	public void setHotCity(List<City> hotCity) {
		this.hotCity = hotCity;
	}

	public List<City> getT() {
		return t;
	}

	public void setT(List<City> t) {
		this.t = t;
	}

	/**
	 * 將26個字母的地名集合構造到一個集合裡
	 * 
	 * @return
	 */
	private List<List<City>> getListCities() {
		// Buckets are checked in a fixed alphabetical order, which sets the order of the flattened
		// list; null or empty buckets are skipped, so the outer list can hold fewer than 26
		// entries, or none.
		List<List<City>> listCities = new ArrayList<List<City>>();
		if (a != null && a.size() > 0) {
			// Tagging happens before the bucket is added and runs again on every call, overwriting
			// any first letter a City already had.
			fillLetter2City(a, "a");
			listCities.add(a);
		}
		if (b != null && b.size() > 0) {
			fillLetter2City(b, "b");
			listCities.add(b);
		}
		if (c != null && c.size() > 0) {
			fillLetter2City(c, "c");
			listCities.add(c);
		}
		if (d != null && d.size() > 0) {
			fillLetter2City(d, "d");
			listCities.add(d);
		}
		if (e != null && e.size() > 0) {
			fillLetter2City(e, "e");
			listCities.add(e);
		}
		if (f != null && f.size() > 0) {
			fillLetter2City(f, "f");
			listCities.add(f);
		}
		if (g != null && g.size() > 0) {
			fillLetter2City(g, "g");
			listCities.add(g);
		}
		if (h != null && h.size() > 0) {
			fillLetter2City(h, "h");
			listCities.add(h);
		}
		if (i != null && i.size() > 0) {
			fillLetter2City(i, "i");
			listCities.add(i);
		}
		if (j != null && j.size() > 0) {
			fillLetter2City(j, "j");
			listCities.add(j);
		}
		if (k != null && k.size() > 0) {
			fillLetter2City(k, "k");
			listCities.add(k);
		}
		if (l != null && l.size() > 0) {
			fillLetter2City(l, "l");
			listCities.add(l);
		}
		if (m != null && m.size() > 0) {
			fillLetter2City(m, "m");
			listCities.add(m);
		}
		if (n != null && n.size() > 0) {
			fillLetter2City(n, "n");
			listCities.add(n);
		}
		if (o != null && o.size() > 0) {
			fillLetter2City(o, "o");
			listCities.add(o);
		}
		if (p != null && p.size() > 0) {
			fillLetter2City(p, "p");
			listCities.add(p);
		}
		if (q != null && q.size() > 0) {
			fillLetter2City(q, "q");
			listCities.add(q);
		}
		if (r != null && r.size() > 0) {
			fillLetter2City(r, "r");
			listCities.add(r);
		}
		if (s != null && s.size() > 0) {
			fillLetter2City(s, "s");
			listCities.add(s);
		}
		if (t != null && t.size() > 0) {
			fillLetter2City(t, "t");
			listCities.add(t);
		}
		if (u != null && u.size() > 0) {
			fillLetter2City(u, "u");
			listCities.add(u);
		}
		if (v != null && v.size() > 0) {
			fillLetter2City(v, "v");
			listCities.add(v);
		}
		if (w != null && w.size() > 0) {
			fillLetter2City(w, "w");
			listCities.add(w);
		}
		if (x != null && x.size() > 0) {
			fillLetter2City(x, "x");
			listCities.add(x);
		}
		if (y != null && y.size() > 0) {
			fillLetter2City(y, "y");
			listCities.add(y);
		}
		if (z != null && z.size() > 0) {
			fillLetter2City(z, "z");
			listCities.add(z);
		}
		return listCities;
	}
	
	
	/**
	 * Sets the given letter on each City up to the count that CollectionUtils.getSize reports for
	 * the list; it is public, so callers can tag any list, not just these buckets.
	 */
	public void fillLetter2City(List<City> cities,String firstLetter){
		for(int i=0;i<CollectionUtils.getSize(cities);i++){
			cities.get(i).setFirstLetter(firstLetter);
		}
	}
	
	/**
	 * 构建出城市列表数据
	 * @return
	 */
	public List<City> getCities(){
		// A fresh outer list is built on each call, but it holds the same City objects as the
		// buckets, so a change to an element shows in both places.
		List<City> cities = new ArrayList<City>();
		// Example: a holds one city, b is null, c holds two; the result has three cities, the a
		// city first, then the two c cities in their given order.
		List<List<City>> listCities = getListCities();
		for(List<City> eachListCities:listCities){
			// Order within a bucket is kept as given; nothing is sorted or deduplicated, so a city
			// present in two buckets appears twice.
			for(City city:eachListCities){
				cities.add(city);
			}
		}
		return cities;
	}
	
}

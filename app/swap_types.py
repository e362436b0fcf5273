#!/usr/bin/env python3
"""Swaps two type ids of the app package (0x7f) in a resource package written by aapt v1 and in
the R.java files it generated, for build_res.py: aapt v1 needs attr as type 1, the pinned R.java
files have it elsewhere.

In the package: the type chunks and type specs carry the id, the type-name pool lists names by
id (its offsets are swapped), and every resource reference (values, style and attribute-map
names and parents, binary XML attribute values and resource maps) names ids of both types.
"""
import re, struct, zipfile, os, shutil

APP = 0x7f
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference/attribute


def swapped(value, swap):
    if value >> 24 != APP:
        return value
    kind = value >> 16 & 0xff
    a, b = swap
    kind = b if kind == a else a if kind == b else kind
    return (value & 0xff00ffff) | kind << 16


def _u32(buf, at, swap):
    struct.pack_into("<I", buf, at, swapped(struct.unpack_from("<I", buf, at)[0], swap))


def _value(buf, at, swap):
    """A Res_value at `at`: size u16, res0 u8, dataType u8, data u32."""
    if buf[at + 3] in REF_TYPES:
        _u32(buf, at + 4, swap)


def _chunks(buf, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", buf, start)
        yield start, kind, header, size
        start += size


def _table(buf, swap):
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    for at, kind, hsize, csize in _chunks(buf, header, size):
        if kind != 0x0200:
            continue
        if struct.unpack_from("<I", buf, at + 8)[0] != APP:
            continue
        type_strings = struct.unpack_from("<I", buf, at + 8 + 4 + 256)[0]
        pool = at + type_strings
        count = struct.unpack_from("<I", buf, pool + 8)[0]
        offsets = pool + struct.unpack_from("<H", buf, pool + 2)[0]
        a, b = swap
        if max(a, b) <= count:
            oa, ob = (struct.unpack_from("<I", buf, offsets + 4 * (t - 1))[0] for t in (a, b))
            struct.pack_into("<I", buf, offsets + 4 * (a - 1), ob)
            struct.pack_into("<I", buf, offsets + 4 * (b - 1), oa)
        for cat, ckind, chsize, ccsize in _chunks(buf, at + hsize, at + csize):
            if ckind in (0x0201, 0x0202):
                buf[cat + 8] = swapped(APP << 24 | buf[cat + 8] << 16, swap) >> 16 & 0xff
            if ckind != 0x0201:
                continue
            entries, = struct.unpack_from("<I", buf, cat + 8 + 4)
            entries_start, = struct.unpack_from("<I", buf, cat + 8 + 8)
            for i in range(entries):
                offset, = struct.unpack_from("<I", buf, cat + chsize + 4 * i)
                if offset == 0xFFFFFFFF:
                    continue
                entry = cat + entries_start + offset
                esize, flags = struct.unpack_from("<HH", buf, entry)
                if not flags & 0x0001:
                    _value(buf, entry + esize, swap)
                    continue
                _u32(buf, entry + 8, swap)  # parent
                maps, = struct.unpack_from("<I", buf, entry + 12)
                for m in range(maps):
                    item = entry + esize + 12 * m
                    _u32(buf, item, swap)  # name (an attribute)
                    _value(buf, item + 4, swap)


def _xml(buf, swap):
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    for at, kind, hsize, csize in _chunks(buf, header, size):
        if kind == 0x0180:  # resource map: attribute ids of the attribute names
            for i in range(at + hsize, at + csize, 4):
                _u32(buf, i, swap)
        elif kind == 0x0102:  # start element
            ext = at + hsize
            start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                _value(buf, ext + start + attr_size * i + 12, swap)
        elif kind == 0x0104:  # CDATA
            _value(buf, at + hsize + 4, swap)


def swap_package(path, swap):
    """Rewrites the .ap_ (zip) in place."""
    tmp = path + ".tmp"
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(tmp, "w") as out:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == "resources.arsc":
                _table(data, swap)
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                _xml(data, swap)
            out.writestr(info, bytes(data))
    shutil.move(tmp, path)


def swap_r_files(gen, swap):
    """Rewrites the hexadecimal ids in every R.java under gen."""
    pattern = re.compile(r"0x([0-9a-fA-F]{8})\b")
    for folder, _, files in os.walk(gen):
        for name in files:
            if name != "R.java":
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            text = pattern.sub(lambda m: "0x%08x" % swapped(int(m.group(1), 16), swap), text)
            open(path, "w", encoding="utf-8").write(text)

#!/usr/bin/env python3
"""Writes the local server's placeholder images into stubs/data/server: one small solid-colour PNG
for every image the sample data (stubs/data/firestore/General/data-*.json), the flags and the games
feed (stubs/data/server/games/data/games_data.json) name. Run from anywhere: python3 make_images.py"""
import glob, hashlib, json, os, struct, zlib

STUBS = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(STUBS, "data", "server")


def png(path, size=64):
    rgb = hashlib.md5(path.encode()).digest()[:3]
    raw = b"".join(b"\0" + rgb * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
    full = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)


paths = {"games/data/dbtypes/images/ic_english.png", "games/data/dbtypes/images/ic_french.png"}
for name in glob.glob(os.path.join(STUBS, "data", "firestore", "General", "data-*.json")):
    data = json.load(open(name))
    topics = {t["id"]: t for t in data["topics"]}
    for t in topics.values():
        paths.add("images/topics/%s.png" % t["folder"])
    for q in data["questions_list"]:
        if q["image"]:
            t = topics[q["topicId"]]
            paths.add("images/questions/%s/%s" % (t["folder"], q["image"]))
            if t["type"] == 3:
                paths.add("images/questions/%s/%s" % (t["folder"], q["image"].replace(".png", "_edited.png")))
for game_id, game in json.load(open(os.path.join(OUT, "games", "data", "games_data.json")))["ourGames"].items():
    for image in [game["image"]] + [t["image"] for t in game["titles"]]:
        if image:
            paths.add("games/data/our_games/images/android/%s/%s" % (game_id, image))
for p in sorted(paths):
    png(p)
print(len(paths), "images in", OUT)

package weltaria.pma.io.addresses.getcity
